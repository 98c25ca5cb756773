/*
 * Lays out one section's performances for a single day as a horizontal timeline in which item
 * width is proportional to minutes. The constructor walks the source list in order and keeps
 * performances whose timeframe JSON bounds both contain the date filter. It converts each bound to
 * minutes of the day and, before each kept performance, inserts an invisible placeholder whose
 * width covers the gap since the previous end, or since MainActivity.startMinutes for the first
 * one. onBindViewHolder turns those minute counts into pixels, hides placeholders and styles real
 * entries by lineup state. Tapping an entry opens the detail screen for its first famous entity,
 * and tapping the heart flips lineup membership, calls the favourite REST service and notifies the
 * Clickinterface listener.
 */
package world.revl.revl.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import world.revl.revl.R;
import world.revl.revl.Pojo.Performance;
import world.revl.revl.Pojo.SectionDatum;
import world.revl.revl.Pojo.SectionDatum_;
import world.revl.revl.activities.MainActivity;
import world.revl.revl.activities.SingerDetailActivity;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.services.REVLService;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.interfaces.NavigateToProfileScreen;

public class TimeConcertAdapter extends RecyclerView.Adapter<TimeConcertAdapter.ViewHolder> {

    private Context context;
    /**
     * Display list of real performances interleaved with placeholders; getPosition() holds each
     * item's length in minutes, not an index.
     */
    public ArrayList<Performance> performances = new ArrayList<>();
    /**
     * True until the first matching performance is found, so that performance's gap is measured
     * from the activity's start minute instead of from a previous end.
     */
    private boolean isFirst;

    private int width;
    private int lastWidth = 0;
    /**
     * Row height read from the inflated layout in ViewHolder; it is shared by all holders and used
     * as the bar height in onBindViewHolder.
     */
    private int itemHeight;
    private final Typeface typeface;
    private final MainActivity activity;
    private List<Performance> sourcePerformances;
    /**
     * Parallel lists of start and end minutes for kept performances only, in source order; index i
     * in both lists refers to the same performance.
     */
    private ArrayList<Integer> startMinutes = new ArrayList<>();
    private ArrayList<Integer> endMinutes = new ArrayList<>();
    NavigateToProfileScreen profileNavigator;
    private final int sectionIndex;
    private Clickinterface clickListener;


    public TimeConcertAdapter(Context context, int sectionIndex, List<SectionDatum> sections, List<Performance> performances, String dateFilter, NavigateToProfileScreen profileNavigator, Clickinterface clickListener) {
        this.context = context;
        this.sectionIndex = sectionIndex;
        activity = (MainActivity) context;
        sourcePerformances = performances;
        this.profileNavigator = profileNavigator;
        this.clickListener = clickListener;
        typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/Sanchez-Regular.ttf");

        isFirst = true;
        try {
            for (int index = 0; index < sourcePerformances.size(); index++) {
                // Entries flagged selected are skipped. Selected is the flag this adapter uses for
                // placeholders, and each kept entry is set back to false below.
                if (!sourcePerformances.get(index).isSelected()) {
                    try {
                        // A failure while parsing one timeframe is caught by the inner catch, so
                        // that performance is dropped and the loop continues with the next.
                        JSONObject tf = new JSONObject(sourcePerformances.get(index).getTimeFrame());
                        String upperStr = tf.getString("upper").trim();
                        String lowerStr = tf.getString("lower").trim();
                        // The filter is a plain substring match, so both the lower and upper bound
                        // strings must contain dateFilter.
                        if (upperStr.contains(dateFilter) && lowerStr.contains(dateFilter)) {
                            // parseStartMinutes also stores the start as HH:mm in the
                            // performance's note, which becomes the row subtitle.
                            int startMinute = parseStartMinutes(lowerStr, index);
                            int endMinute = toMinutes(upperStr);
                            startMinutes.add(startMinute);
                            endMinutes.add(endMinute);
                            // Example: with MainActivity.startMinutes at 600, a first match from
                            // 10:30 to 11:15 gives start 630 and end 675, so a 30-minute
                            // placeholder is added and the performance gets position 45. A next
                            // match starting at 11:15 has a gap of 0 and gets no placeholder.
                            if (isFirst) {
                                isFirst = false;
                                lastWidth = startMinutes.get(startMinutes.size() - 1) - activity.startMinutes;
                            } else {
                                // Gap from the previous kept performance's end. It is read from
                                // endMinutes at size - 2 because the current start was just
                                // appended.
                                lastWidth = startMinutes.get(startMinutes.size() - 1) - endMinutes.get(startMinutes.size() - 2);
                            }
                            // a gap before this performance is shown as an empty placeholder item
                            if (lastWidth != 0) {
                                width = lastWidth;
                                Performance performance = new Performance();
                                performance.setPosition(width);
                                performance.setSelected(true);
                                performance.setInUserLineup(false);
                                this.performances.add(performance);
                                Log.d("Final width", "width Unavailable" + "   " + width);
                            }
                            // The duration in minutes becomes the item's position and so its
                            // width.
                            width = endMinutes.get(startMinutes.size() - 1) - startMinutes.get(startMinutes.size() - 1);
                            sourcePerformances.get(index).setPosition(width);
                            sourcePerformances.get(index).setSelected(false);
                            sourcePerformances.get(index).setTimeFrame(sourcePerformances.get(index).getTimeFrame());
                            this.performances.add(sourcePerformances.get(index));
                            Log.d("Final width", "width Available" + "   " + width);
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }


            }
        }catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Takes the text after T, drops anything from + onward and reads the first two colon fields;
     * for example, T21:45:00+02:00 yields 21 * 60 + 45 = 1305. Seconds and the offset are ignored.
     * A string without T throws ArrayIndexOutOfBoundsException, which the constructor's catch
     * absorbs.
     */
    private int toMinutes(String time) {

        String[] str = time.split("T");
        String requiredStr = str[1];
        String onlyTime = requiredStr.split("\\+")[0];
        String[] splitTime = onlyTime.split(":");
        return Integer.parseInt(splitTime[0]) * 60 + Integer.parseInt(splitTime[1]);
    }

    /**
     * Uses the same minute arithmetic as toMinutes, and also writes HH:mm to the note of
     * sourcePerformances at position, so position must index that list.
     */
    private int parseStartMinutes(String lowerStr, int position) {
        String[] str = lowerStr.split("T");
        String requiredStr = str[1];
        String onlyTime = requiredStr.split("\\+")[0];
        String[] splitTime = onlyTime.split(":");
        int finalMinutes;
        sourcePerformances.get(position).setNote(splitTime[0] + ":" + splitTime[1]);
        finalMinutes = Integer.parseInt(splitTime[0]) * 60 + Integer.parseInt(splitTime[1]);
        return finalMinutes;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_preformance_list, parent, false));
    }

    // called when we need to bind data to the item view
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Fourteen pixels per minute, so a 45-minute performance is 630 px wide. Placeholders get
        // the same scaling, which keeps later bars aligned in time.
        int itemWidth = (performances.get(position).getPosition() * 14);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        ll.setMargins(0, 2, 0, 0);
        holder.barLayout.setLayoutParams(ll);
        // isSelected marks placeholders. They stay INVISIBLE rather than GONE, so their width
        // still occupies the row.
        if (!performances.get(position).isSelected()) {

            holder.titleText.setText(performances.get(position).getName());
            holder.subtitleText.setText(performances.get(position).getNote());
            holder.barLayout.setVisibility(View.VISIBLE);

        } else {

            holder.barLayout.setVisibility(View.INVISIBLE);

        }
        holder.toggleButton.setTag(position);
        // Lineup state picks the heart icon, the container background and the text colours. Both
        // branches set every property because holders are recycled.
        if (performances.get(position).getInUserLineup()) {

            holder.toggleButton.setBackgroundResource(R.mipmap.heart_red);
            holder.container.setBackgroundColor(Color.parseColor("#FFE8E202"));
            holder.titleText.setTextColor(Color.BLACK);
            holder.subtitleText.setTextColor(Color.GRAY);
        } else {
            holder.toggleButton.setBackgroundResource(R.mipmap.heart);
            holder.container.setBackgroundColor(Color.parseColor("#FF434343"));
            holder.titleText.setTextColor(Color.WHITE);
            holder.subtitleText.setTextColor(Color.GRAY);
        }

    }

    @Override
    public int getItemCount() {
        Log.d("Array size", "size" + performances.size());
        return performances.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView toggleButton;
        private TextView titleText;
        private TextView subtitleText;
        private LinearLayout barLayout;
        private RelativeLayout container;

        ViewHolder(View v) {
            super(v);
            initViews();
        }

        private void initViews() {
            toggleButton = (ImageView) itemView.findViewById(R.id.toggleButton);
            titleText = (TextView) itemView.findViewById(R.id.titleText);
            subtitleText = (TextView) itemView.findViewById(R.id.subTitleText);
            barLayout = (LinearLayout) itemView.findViewById(R.id.barLayout);
            container = (RelativeLayout) itemView.findViewById(R.id.container);

            titleText.setTypeface(typeface);
            subtitleText.setTypeface(typeface);
            // Records the inflated layout height into the adapter-wide itemHeight, which
            // onBindViewHolder then uses for the bar height.
            itemHeight = itemView.getLayoutParams().height;
            container.setOnClickListener(this);
            toggleButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Start Detail page
            switch (v.getId()) {
                case R.id.container:
                    // Opens the detail screen only when the performance has at least one famous
                    // entity; otherwise the tap does nothing.
                    if(performances.get(getAdapterPosition()).getFamousEntities() !=null && performances.get(getAdapterPosition()).getFamousEntities().getSectionData() != null && performances.get(getAdapterPosition()).getFamousEntities().getSectionData().size() != 0) {
                        SectionDatum_ famousEntity = performances.get(getAdapterPosition()).getFamousEntities().getSectionData().get(0);
                        // Only the first famous entity is passed. Count and profile fields are
                        // sent as empty strings, and Gson serialises the map into the data extra.
                        JsonMap singerDetailData = new JsonMap();
                        singerDetailData.put("id", famousEntity.getId());
                        singerDetailData.put("object_type", famousEntity.getObjectType());
                        singerDetailData.put("name", famousEntity.getName());
                        singerDetailData.put("category", famousEntity.getCategory());
                        singerDetailData.put("image", famousEntity.getImage());
                        singerDetailData.put("image_set", famousEntity.getImageSet());
                        singerDetailData.put("full_image", famousEntity.getFullImage());
                        singerDetailData.put("display_name", famousEntity.getDisplayName());
                        singerDetailData.put("verified", famousEntity.getVerified());
                        singerDetailData.put("playlists_created_count", "");
                        singerDetailData.put("events_count", "");
                        singerDetailData.put("playlists_added_to_count", "");
                        singerDetailData.put("information", "");
                        singerDetailData.put("friends_playlists_count", "");
                        singerDetailData.put("playlists_count", "");
                        singerDetailData.put("social_urls", "");
                        Log.e("Preformance List Index", "=" + getAdapterPosition());
                        Log.e("Preformance List Length", "=" + sourcePerformances.size());
                        String prefId = performances.get(getAdapterPosition()).getId();
                        Gson gson = new Gson();
                        String json = gson.toJson(singerDetailData);
                        Intent i = new Intent(activity, SingerDetailActivity.class);
                        i.putExtra("data", json);
                        activity.startActivity(i);
                        // The navigator callback runs after the detail activity is started.
                        profileNavigator.navigateToProfile();
                    }
                    break;

                case R.id.toggleButton:
                    try {
                        // Local lineup state changes without waiting for the REST call, whose
                        // errors are only logged. The listener receives the flag as the string
                        // true or false.
                        if (!performances.get(getAdapterPosition()).getInUserLineup()) {
                            addFavorite(performances.get(getAdapterPosition()).getId());
                            performances.get(getAdapterPosition()).setInUserLineup(true);
                            if (clickListener != null)
                                clickListener.onPerformanceToggled("true", performances.get(getAdapterPosition()));
                        } else {
                            performances.get(getAdapterPosition()).setInUserLineup(false);
                            removeFavorite(performances.get(getAdapterPosition()).getId());
                            if (clickListener != null)
                                clickListener.onPerformanceToggled("false", performances.get(getAdapterPosition()));

                        }
                        // Rebinds this item so its heart and colours reflect the new lineup state.
                        notifyItemChanged(getAdapterPosition());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Asks REVLService to favourite the performance, sending its id under festival_performance;
     * the completion handler only logs an error.
     */
    private void addFavorite(String performanceId) {
        JsonMap favoriteData = new JsonMap();
        favoriteData.put("festival_performance", performanceId);
        REVLService.getInstance().makeFavourite(favoriteData, new RestClient.RestMethodCompletionHandler() {
            @Override
            public void onCompleted(int responseCode, JsonMap responseContent, Throwable error, RestMethod methodExecuted) {
                if (error != null) {
                    Log.d("", error.getLocalizedMessage());
                }
            }
        });
    }


    /**
     * Asks REVLService to unfavourite by performance id; as with addFavorite, errors are only
     * logged.
     */
    private void removeFavorite(String performanceId) {
        JsonMap favoriteData = new JsonMap();
        favoriteData.put("festival_performance", performanceId);
        REVLService.getInstance().unFavourite(performanceId, new RestClient.RestMethodCompletionHandler() {
            @Override
            public void onCompleted(int responseCode, JsonMap responseContent, Throwable error, RestMethod methodExecuted) {
                if (error != null) {
                    Log.d("", error.getLocalizedMessage());
                }
            }
        });
    }
}
