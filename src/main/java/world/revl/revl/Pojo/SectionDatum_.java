/*
 * Holds one famous-entity entry of a performance as Gson fills it from JSON, each field matched to
 * its SerializedName key; there are no setters, so the values change only when Gson reads them.
 */
package world.revl.revl.Pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A famous entity (artist) of a performance, with the fields its detail screen is opened with.
 */
public class SectionDatum_ {

    @SerializedName("id")
    private String id;

    @SerializedName("object_type")
    private String objectType;

    @SerializedName("name")
    private String name;

    @SerializedName("display_name")
    private String displayName;

    @SerializedName("category")
    private String category;

    @SerializedName("image")
    private String image;

    /**
     * Stays null when the JSON has no image_set key, so callers check for null before reading it.
     */
    @SerializedName("image_set")
    private List<String> imageSet;

    @SerializedName("full_image")
    private String fullImage;

    /**
     * Boxed, so it stays null when the verified key is absent, and unboxing getVerified's result
     * then throws.
     */
    @SerializedName("verified")
    private Boolean verified;

    public String getId() {
        return id;
    }

    public String getObjectType() {
        return objectType;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getCategory() {
        return category;
    }

    public String getImage() {
        return image;
    }

    public List<String> getImageSet() {
        return imageSet;
    }

    public String getFullImage() {
        return fullImage;
    }

    public Boolean getVerified() {
        return verified;
    }
}
