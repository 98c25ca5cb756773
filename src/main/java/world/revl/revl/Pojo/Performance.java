package world.revl.revl.Pojo;

import com.google.gson.annotations.SerializedName;

/**
 * One performance of the line-up. time_frame is a JSON string holding "lower" (start) and "upper"
 * (end) timestamps. position, selected and note are set by the grid while laying the row out.
 */
public class Performance {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("time_frame")
    private String timeFrame;

    @SerializedName("in_user_lineup")
    private boolean inUserLineup;

    @SerializedName("famous_entities")
    private FamousEntities famousEntities;

    private transient int position;
    private transient boolean selected;
    private transient String note;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTimeFrame() {
        return timeFrame;
    }

    public void setTimeFrame(String timeFrame) {
        this.timeFrame = timeFrame;
    }

    public boolean getInUserLineup() {
        return inUserLineup;
    }

    public void setInUserLineup(boolean inUserLineup) {
        this.inUserLineup = inUserLineup;
    }

    public FamousEntities getFamousEntities() {
        return famousEntities;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
