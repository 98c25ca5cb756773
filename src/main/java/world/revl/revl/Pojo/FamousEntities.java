package world.revl.revl.Pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The artists of a performance, as a section of famous entities.
 */
public class FamousEntities {

    @SerializedName("section_data")
    private List<SectionDatum_> sectionData;

    public List<SectionDatum_> getSectionData() {
        return sectionData;
    }
}
