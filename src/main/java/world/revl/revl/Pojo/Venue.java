package world.revl.revl.Pojo;

import com.google.gson.annotations.SerializedName;

/**
 * The venue of an event venue time; the line-up grid reads only its id.
 */
public class Venue {

    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }
}
