/*
 * Lays out a schedule grid for one date at a time, with lineup sections as rows and half-hour time
 * slots as columns. The schedule JSON is read from shared preferences into scheduleData.
 * loadSections keeps the sections that have performances and collects every performance date, and
 * the first date picks the initial time range. computeTimeBounds and buildTimeSlots turn that
 * date's performances into minute bounds and slot labels. These size the scrollable content and
 * feed the header and schedule adapters. Scrolling the two-dimensional scroll view drives the day
 * and time header lists, and choosing a date rebuilds the time range and adapters.
 */
package world.revl.revl.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import world.revl.revl.R;
import world.revl.revl.Pojo.Example;
import world.revl.revl.Pojo.Performance;
import world.revl.revl.Pojo.SectionDatum;
import world.revl.revl.Pojo.SectionDatum_;
import world.revl.revl.Pojo.TwoDScrollView;
import world.revl.revl.adapters.Clickinterface;
import world.revl.revl.adapters.DatesHeaderAdapter;
import world.revl.revl.adapters.DayHeaderAdapter;
import world.revl.revl.adapters.ScheduleAdapter;
import world.revl.revl.adapters.TimeHeaderAdapter;
import world.revl.revl.data.managers.AnalyticsManager;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.interfaces.NavigateToProfileScreen;
import world.revl.revl.interfaces.OnSelectedDateClick;
import world.revl.revl.layoutmanager.CustomLinearLayoutManager;
import world.revl.revl.views.NavigationBarView;

/**
 * Implements the scroll callbacks of TwoDScrollView, and receives the date-selection and toggle
 * callbacks because it passes itself as this to its adapters.
 */
public class MainActivity extends AppCompatActivity implements TwoDScrollView.GetScrollBy, Clickinterface,NavigateToProfileScreen,OnSelectedDateClick {
    TwoDScrollView scrollView;
    public RecyclerView dayRecyclerView;
    public RecyclerView timeRecyclerView;
    private RecyclerView scheduleRecycler;
    TextView statusTextView;
    private CustomLinearLayoutManager dayLayoutManager;
    private LinearLayoutManager scheduleLayoutManager;
    private CustomLinearLayoutManager timeLayoutManager;
    private Gson gson;
    private RecyclerView datesRecycler;
    private RelativeLayout contentLayout;
    /**
     * Width of the schedule content, equal to the slot count × 30 × 14. buildTimeSlots sets it and
     * updateContentSize applies it.
     */
    private int scheduleWidth;
    private DayHeaderAdapter dayHeaderAdapter;
    TextView headlineTextView;
    /**
     * sectionTitles.get(i) is the name of sections.get(i), because loadSections always fills the
     * two lists in step.
     */
    ArrayList<String> sectionTitles = new ArrayList<String>();
    ArrayList<String> timeSlots = new ArrayList<String>();
    /**
     * dates holds the date part of every performance's upper bound, repeats included. uniqueDates
     * keeps those dates in first-seen order without case-insensitive duplicates and backs the
     * dates header.
     */
    ArrayList<String> dates = new ArrayList<String>();
    ArrayList<String> uniqueDates = new ArrayList<String>();
    /**
     * startMinutes and endMinutes are the earliest start and latest end, in minutes after
     * midnight, among the performances of the selected date. Both stay 0 when no performance
     * matches.
     */
    public int startMinutes;
    private int endMinutes;
    public Example scheduleData;
    public ArrayList<SectionDatum> sections=new ArrayList<SectionDatum>();
    /**
     * Both flags mean that no matching performance has yet set the bound during the current
     * computeTimeBounds pass.
     */
    private boolean startUnset;
    private boolean endUnset;
    /**
     * True whenever the launching intent carries an isCached extra, whatever its value. It selects
     * how loadSections reads the table data.
     */
    public boolean isCached;
    protected NavigationBarView navigationBar;
    private String activityTitle;
    public String cachedJson;
    public JsonMap jsonMap;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968676);
       // The calls run in dependency order. initViews creates gson and finds navigationBar, which
       // readIntentExtras uses. loadSections needs scheduleData, computeTimeBounds needs the
       // collected dates, and the adapters need the slots.
       initViews();
        readIntentExtras();
        loadSections();
        // The first collected date is the initial selection. At least one performance date must
        // exist, otherwise get(0) throws IndexOutOfBoundsException here and again in
        // setupAdapters.
        computeTimeBounds(sections, uniqueDates.get(0));
        buildTimeSlots();
        setupAdapters();
    }


    /**
     * Resizes the scroll content to an exact width and height using FrameLayout params.
     */
    public void setContentSize(int spanX, int spanY){
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(spanX, spanY);
        contentLayout.setLayoutParams(lp);
    }

    /**
     * Must run before readIntentExtras, which reads gson and navigationBar. Registering this
     * activity as the scroll view's listener is what routes movement to onScrolledBy and
     * onScrollStopped.
     */
    private void initViews(){
        gson = new Gson();
        datesRecycler=(RecyclerView)findViewById(R.id.datesRecycler);
        scheduleRecycler = (RecyclerView)findViewById(R.id.schedulesRecycler);
        dayRecyclerView = (RecyclerView)findViewById(R.id.daysRecycler);
        timeRecyclerView = (RecyclerView)findViewById(R.id.timeRecycler);
        headlineTextView=(TextView)findViewById(R.id.headline);
        contentLayout = (RelativeLayout)findViewById(R.id.contents_layout);
        navigationBar = (NavigationBarView)findViewById(R.id.navigationBar);
        scrollView = (TwoDScrollView) findViewById(R.id.scrollView);
        TextView titleTextView=(TextView) findViewById(R.id.scheduleheadline);
        statusTextView=(TextView) findViewById(R.id.statusTextView);
        titleTextView.setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/HeadlineOne.ttf"));
        Typeface headlineTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Sanchez-Regular.ttf");
        headlineTextView.setTypeface(headlineTypeFace);
        scrollView.setListener(this);
    }
    /**
     * Produces "HH:mm" labels every 30 minutes from startMinutes up to and including endMinutes.
     * For example, bounds 1185 and 1320 give 19:45, 20:15, 20:45, 21:15 and 21:45, because 22:15
     * passes 22:00. That makes scheduleWidth 5 × 30 × 14 = 2100. With both bounds at 0 the result
     * is the single slot 00:00.
     */
    private void buildTimeSlots(){
        timeSlots.clear();
        Calendar cal = Calendar.getInstance();
        // Minutes are turned into zero-padded clock text and parsed back into a Date, so the loop
        // can step forward with Calendar.
        String startTime = String.format("%02d", startMinutes / 60) + ":" + String.format("%02d", startMinutes % 60);
        String endTime = String.format("%02d", endMinutes / 60) + ":" + String.format("%02d", endMinutes % 60);
        SimpleDateFormat f = new SimpleDateFormat("HH:mm", Locale.UK);
        Date d = null;
        try {
            d = f.parse(startTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date enddDate=null;
        try {
            enddDate = f.parse(endTime);
        } catch (ParseException e) {
        }
        // The condition holds while d is not later than the end, so the end time itself is
        // included.
        while (d.after(enddDate)==false || d.equals(enddDate)){
            timeSlots.add(f.format(d));
            cal.setTime(d);
            cal.add(Calendar.MINUTE, 30);
            d=cal.getTime();
        }
        // When the step after the last slot lands on midnight, that label is added as a closing
        // slot. For example, an end of 23:30 is followed by a final 00:00.
        if (f.format(d).equals("00:00") || f.format(d).equals("24:00")) {
            timeSlots.add(f.format(d));
        }
        scheduleWidth = timeSlots.size()*30*14;
    }

    /**
     * Fills sections, sectionTitles and dates from scheduleData. Cached data takes the first table
     * entry's section list as it is, but collects dates only from sections whose performance list
     * is non-null. Otherwise, each table entry whose header equals "line up" ignoring case is
     * scanned over its first getSectionCount() sections. Only sections with at least one
     * performance are kept.
     */
    private void loadSections(){
        if(isCached){
            sections = (ArrayList<SectionDatum>) scheduleData.getTableData().get(0).getSectionData();
            for(int i=0;i<scheduleData.getTableData().get(0).getSectionData().size();i++){
                sectionTitles.add(scheduleData.getTableData().get(0).getSectionData().get(i).getName());
                if(scheduleData.getTableData().get(0).getSectionData().get(i).getPerformances() != null){
                    collectDates(0, i);
                }

            }
        }else{
            for (int i=0;i<scheduleData.getTableData().size();i++){
                if(scheduleData.getTableData().get(i).getSectionHeader().toLowerCase().equals("line up")){
                    for(int j=0;j<scheduleData.getTableData().get(i).getSectionCount();j++){
                        if(scheduleData.getTableData().get(i).getSectionData().get(j).getPerformances()==null){

                        }else if(scheduleData.getTableData().get(i).getSectionData().get(j).getPerformances().size()==0){

                        }else{
                            sections.add(scheduleData.getTableData().get(i).getSectionData().get(j));
                            sectionTitles.add(scheduleData.getTableData().get(i).getSectionData().get(j).getName());
                            collectDates(i, j);
                        }
                    }
                }
            }
            if (dates.size()>0){
                Log.d("Size of datesList: ",dates.size()+"");
            }
        }
        // Writes the kept sections back as the first table entry's section list, so that entry
        // matches sections afterwards.
        scheduleData.getTableData().get(0).setSectionData(sections);
    }
    /**
     * Collects all the dates from the performances across the lineups. To display on dates Recyclerview
     */
    private void collectDates(int i, int j){
        // Performances with a null timeFrame are skipped. The timeFrame string is parsed as JSON,
        // and the text of "upper" before the first "T" is taken as the date.
        for (int k=0;k<scheduleData.getTableData().get(i).getSectionData().get(j).getPerformances().size();k++){
            if(scheduleData.getTableData().get(i).getSectionData().get(j).getPerformances().get(k).getTimeFrame()!=null){
                try {
                    JSONObject timeFrameJson = null;
                    timeFrameJson = new JSONObject(scheduleData.getTableData().get(i).getSectionData().get(j).getPerformances().get(k).getTimeFrame());
                    String timeFrame=timeFrameJson.getString("upper").trim();
                    String[] time=timeFrame.split("T");
                    if (time[0]!=null){
                        dates.add(time[0]);
                        boolean contains = containsIgnoreCase(uniqueDates, time[0]);
                        if (contains) {
                        }else{
                            uniqueDates.add(time[0]);
                        }
                    }

                } catch (JSONException e) {
                    // A malformed timeFrame or a missing "upper" key skips only that performance.
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Sets startMinutes to the earliest "lower" clock time and endMinutes to the latest "upper"
     * clock time. Only performances whose lower and upper strings both contain testDate count. A
     * performance whose bounds fall on two different dates is therefore ignored.
     */
    private void computeTimeBounds(ArrayList<SectionDatum> sections, String testDate){
        startMinutes = 0;
        endMinutes = 0;

        startUnset = true;
        endUnset = true;
        for(int sectionIndex = 0; sectionIndex < sections.size(); sectionIndex ++){
            List<Performance> performances = sections.get(sectionIndex).getPerformances();
            if(performances == null){
                continue;
            }
            for(int performanceIndex = 0; performanceIndex < sections.get(sectionIndex).getPerformances().size(); performanceIndex ++){
                try {
                    JSONObject timeFrameJson = new JSONObject(performances.get(performanceIndex).getTimeFrame());
                    String upperTimeFrame=timeFrameJson.getString("upper").trim();
                    String lowerTimeFrame=timeFrameJson.getString("lower").trim();
                    if(lowerTimeFrame.contains(testDate) && upperTimeFrame.contains(testDate)){
                        String[] time=upperTimeFrame.split("T");
                        String[] time2=lowerTimeFrame.split("T");
                        // Each bound is split into a date part and a clock part at "T", and the
                        // clock part is cut at "+" to drop the offset.
                        String[] remString=time[1].split("\\+");
                        String[] remString2=time2[1].split("\\+");
                        // eStartTime comes from "lower" and eEndTime from "upper". For example,
                        // "19:45:00" gives 19 * 60 + 45 = 1185.
                        String[] lowerClockParts=remString2[0].split(":");
                        String[] upperClockParts=remString[0].split(":");
                        int eStartTime=(Integer.parseInt(lowerClockParts[0])*60)+Integer.parseInt(lowerClockParts[1]);//Start time in minutes
                        int eEndTime=(Integer.parseInt(upperClockParts[0])*60)+Integer.parseInt(upperClockParts[1]);//end time in minutes
                        // Trace with 19:45–21:00 first and then 18:30–20:00. The first performance
                        // raises end to 1260 through the comparison and sets start to 1185 through
                        // startUnset. The second lowers start to 1110, giving a range of 1110 to
                        // 1260.
                        if(endMinutes < eEndTime){
                            endMinutes = eEndTime;
                            endUnset = false;
                        }else if(endUnset){
                            endMinutes = eEndTime;
                            endUnset = true;
                        }
                        // Because startMinutes begins at 0, this comparison alone would never
                        // lower it for a positive time. startUnset lets the first match set it
                        // instead.
                        if(startMinutes > eStartTime){
                            startMinutes = eStartTime;
                            startUnset = false;
                        }else if(startUnset){
                            startMinutes = eStartTime;
                            startUnset = false;
                        }
                    }
                }catch (Exception e){
                    // Any exception, such as a null or non-JSON timeFrame or a clock string
                    // without minutes, skips just that performance.
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Day headers run vertically and time headers horizontally, matching the two axes that
     * onScrolledBy forwards. The dates adapter gets this activity as its date listener. The
     * schedule adapter starts on the first collected date, the same date computeTimeBounds used in
     * onCreate.
     */
    private void setupAdapters(){
        dayLayoutManager= new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        dayRecyclerView.setLayoutManager(dayLayoutManager);

        dayHeaderAdapter = new DayHeaderAdapter(this, sectionTitles);
        dayRecyclerView.setAdapter(dayHeaderAdapter);
        datesRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        DatesHeaderAdapter datesHeaderAdapter =new DatesHeaderAdapter(this, uniqueDates,this);
        datesRecycler.setAdapter(datesHeaderAdapter);
        timeLayoutManager= new CustomLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        timeRecyclerView.setLayoutManager(timeLayoutManager);
        timeRecyclerView.setAdapter(new TimeHeaderAdapter(this, timeSlots));
        scheduleLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        scheduleRecycler.setLayoutManager(scheduleLayoutManager);
        ScheduleAdapter rvAdapter = new ScheduleAdapter(this, sections,uniqueDates.get(0),this,this);
        scheduleRecycler.setAdapter(rvAdapter);
    }
    @Override
    public void onScrolledBy(int dx, int dy) {
        timeLayoutManager.setScrollEnabled(true);
        dayLayoutManager.setScrollEnabled(true);
        timeRecyclerView.scrollBy(dx, 0);
        dayRecyclerView.scrollBy(0, dy);
        timeLayoutManager.setScrollEnabled(false);
        dayLayoutManager.setScrollEnabled(false);
    }

    @Override
    public void onScrollStopped() {
        dayRecyclerView.stopScroll();
        scheduleRecycler.stopScroll();
    }

    /**
     * Width comes from buildTimeSlots, and height from the day header adapter's totalHeight field.
     */
    public void updateContentSize(){
        setContentSize(scheduleWidth, dayHeaderAdapter.totalHeight);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * A linear, case-insensitive membership test that keeps uniqueDates free of repeats. An empty
     * list gives false.
     */
    boolean containsIgnoreCase(ArrayList<String> list, String soughtFor) {
        for (String current : list) {
            if (current.equalsIgnoreCase(soughtFor)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDateSelected(String date) {
        timeLayoutManager.setScrollEnabled(true);
        dayLayoutManager.setScrollEnabled(true);
        scrollView.scrollTo(0, 0);
        timeRecyclerView.scrollToPosition(0);
        timeLayoutManager.scrollToPositionWithOffset(0, 0);
        dayLayoutManager.scrollToPositionWithOffset(0, 0);
        computeTimeBounds(sections, date);
        buildTimeSlots();
        updateContentSize();
        timeRecyclerView.setAdapter(new TimeHeaderAdapter(this, timeSlots));
        ScheduleAdapter rvAdapter = new ScheduleAdapter(this, sections,date,this, this);
        scheduleRecycler.setAdapter(rvAdapter);
        timeLayoutManager.setScrollEnabled(false);
        dayLayoutManager.setScrollEnabled(false);
    }

    @Override
    public void navigateToProfile() {
    }

    /**
     * The schedule JSON comes from the "parse_array" entry of the private "my" preferences, not
     * from the intent. It is parsed twice: once as a JsonMap and once as the Example held in
     * scheduleData. Only the title and the presence of isCached come from the intent.
     */
    public void readIntentExtras() {
        Intent intent = getIntent();
        cachedJson = getSharedPreferences("my", MODE_PRIVATE).getString("parse_array", "");
        jsonMap = gson.fromJson(cachedJson, JsonMap.class);
        scheduleData = gson.fromJson(cachedJson, Example.class);
        activityTitle = intent.getStringExtra("title");
        isCached = intent.hasExtra("isCached");
        navigationBar.setText(activityTitle);
        if (navigationBar != null) {
            ImageButton backButton = (ImageButton) navigationBar.findViewById(R.id.backButton);
            if (backButton != null) {
                // The navigation bar's back button closes the activity.
                backButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        }
    }

    @Override
    public void onPerformanceToggled(String inLineup, Performance performance) {
        String performanceName = performance.getName();
        String performanceId = performance.getId();
        // entityIds and entityNames stay index-aligned, and both stay empty when the entities'
        // section list is null.
        List<SectionDatum_> list=performance.getFamousEntities().getSectionData();
        List<String> entityIds = new ArrayList<String>();
        List<String> entityNames = new ArrayList<String>();
        if(list != null) {
            for (SectionDatum_ sectionDatum_ : list) {
                entityIds.add(sectionDatum_.getId());
                entityNames.add(sectionDatum_.getDisplayName());
            }
        }
        String venueId = scheduleData.getVenue().getId();
        String timeSlot = scheduleData.getDescription();
        String eventId = scheduleData.getId();
        String eventSpecificId = scheduleData.getEventId();
        // The label fades in over 1000 ms. Message 0, sent to the Handler created below 400 ms
        // later, hides the label and plays a 1300 ms fade-out.
        Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(1000);
        final Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(1300);
        if(inLineup.equals("true")){
            statusTextView.setVisibility(View.VISIBLE);
            statusTextView.setText("Saved");
            statusTextView.startAnimation(fadeIn);
            Typeface headlineTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Sanchez-Regular.ttf");
            statusTextView.setTypeface(headlineTypeFace);
            new Handler(){
                @Override
                public void handleMessage(Message m){
                    switch(m.what){
                        case 0:
                            statusTextView.setVisibility(View.INVISIBLE);
                            statusTextView.startAnimation(fadeOut);
                            break;
                        default:
                            break;
                    }
                }
            }.sendEmptyMessageDelayed(0,400);
            AnalyticsManager.getInstance().logAddToLineup(performanceId, performanceName, entityIds, entityNames, venueId, timeSlot, eventId, eventSpecificId);
        }else{
            statusTextView.setVisibility(View.VISIBLE);
            statusTextView.setText("Removed");
            statusTextView.startAnimation(fadeIn);
            Typeface headlineTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Sanchez-Regular.ttf");
            statusTextView.setTypeface(headlineTypeFace);
            new Handler(){
                @Override
                public void handleMessage(Message m){
                    switch(m.what){
                        case 0:
                            statusTextView.setVisibility(View.INVISIBLE);
                            statusTextView.startAnimation(fadeOut);
                            break;
                        default:
                            break;
                    }
                }
            }.sendEmptyMessageDelayed(0,400);
            AnalyticsManager.getInstance().logRemoveFromLineup(performanceId, performanceName, entityIds, entityNames, venueId, timeSlot, eventId, eventSpecificId);
        }
    }
}
