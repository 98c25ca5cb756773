/*
 * Shows one vertical row per SectionDatum, each row holding its own horizontal RecyclerView of
 * that section's performances. Binding a row gives it a fresh CustomLinearLayoutManager and a new
 * TimeConcertAdapter built from the section's performance list, the shared date filter, the
 * profile navigator and the favourite-toggle listener, so every rebind re-runs the timeline
 * construction in TimeConcertAdapter's constructor.
 */
package world.revl.revl.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import world.revl.revl.R;
import world.revl.revl.Pojo.SectionDatum;
import world.revl.revl.interfaces.NavigateToProfileScreen;
import world.revl.revl.layoutmanager.CustomLinearLayoutManager;

public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.ViewHolder> {
    private Context context;
    private List<SectionDatum> sections;
    /**
     * Date substring that a performance's timeframe must contain for it to appear; it is handed
     * unchanged to every TimeConcertAdapter.
     */
    private String dateFilter;
    NavigateToProfileScreen profileNavigator;
    Clickinterface clickListener;

    public ScheduleAdapter(Context context, List<SectionDatum> sections, String dateFilter, NavigateToProfileScreen profileNavigator, Clickinterface clickListener) {
        this.context = context;
        this.sections = sections;
        this.dateFilter = dateFilter;
        this.profileNavigator = profileNavigator;
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_horizontal_list, parent, false));
    }

    // called when we need to bind data to the item view
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.performanceList.setLayoutManager(new CustomLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The row position is passed as the section index, and the whole section list goes along
        // with the bound section's performances.
        holder.performanceList.setAdapter(new TimeConcertAdapter(context, position, sections, sections.get(position).getPerformances(), dateFilter, profileNavigator, clickListener));

    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView performanceList;

        ViewHolder(View v) {
            super(v);
            initViews();
        }

        private void initViews() {
            performanceList = (RecyclerView) itemView.findViewById(R.id.performanceList);
        }
    }
}
