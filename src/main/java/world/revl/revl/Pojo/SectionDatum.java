package world.revl.revl.Pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One row of the line-up: a stage name and its performances.
 */
public class SectionDatum {

    @SerializedName("name")
    private String name;

    @SerializedName("performances")
    private List<Performance> performances;

    public String getName() {
        return name;
    }

    public List<Performance> getPerformances() {
        return performances;
    }
}
