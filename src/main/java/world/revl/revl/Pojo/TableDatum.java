package world.revl.revl.Pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One section of an event venue time's table data, such as its "line up" with one entry per
 * stage.
 */
public class TableDatum {

    @SerializedName("section_header")
    private String sectionHeader;

    @SerializedName("section_count")
    private int sectionCount;

    @SerializedName("section_data")
    private List<SectionDatum> sectionData;

    public String getSectionHeader() {
        return sectionHeader;
    }

    public int getSectionCount() {
        return sectionCount;
    }

    public List<SectionDatum> getSectionData() {
        return sectionData;
    }

    public void setSectionData(List<SectionDatum> sectionData) {
        this.sectionData = sectionData;
    }
}
