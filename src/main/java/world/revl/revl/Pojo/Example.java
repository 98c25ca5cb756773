package world.revl.revl.Pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An event venue time as the line-up grid reads it with Gson: its ids, description, venue and the
 * sections of its table data.
 */
public class Example {

    @SerializedName("id")
    private String id;

    @SerializedName("event_id")
    private String eventId;

    @SerializedName("description")
    private String description;

    @SerializedName("venue")
    private Venue venue;

    @SerializedName("table_data")
    private List<TableDatum> tableData;

    public String getId() {
        return id;
    }

    public String getEventId() {
        return eventId;
    }

    public String getDescription() {
        return description;
    }

    public Venue getVenue() {
        return venue;
    }

    public List<TableDatum> getTableData() {
        return tableData;
    }
}
