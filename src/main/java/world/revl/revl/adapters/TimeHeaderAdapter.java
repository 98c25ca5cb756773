/*
 * Shows time labels as fixed-width header cells, one per string. Each cell is 420 px wide and as
 * tall as the row_time_header layout height. Every ViewHolder constructor records that height into
 * the shared measuredHeight before any bind uses it, and binding sets the label text and the
 * Sanchez font.
 */
package world.revl.revl.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import world.revl.revl.R;

public class TimeHeaderAdapter extends RecyclerView.Adapter<TimeHeaderAdapter.ViewHolder> {

    private Context context;
    private ArrayList<String> labels;
    private final int itemWidth;
    private int measuredHeight;

    public TimeHeaderAdapter(Context context, ArrayList<String> labels) {
        this.context = context;
        this.labels = labels;
        // 420 px equals 30 minutes at the 14 px per minute that TimeConcertAdapter uses for
        // performance bars.
        itemWidth = 420;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_time_header, parent, false));
    }

    // called when we need to bind data to the item view
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(itemWidth, measuredHeight);
        // Replaces the container's layout params on every bind with the fixed width and the
        // recorded height, plus a 2 px top margin like the one the performance bars use.
        ll.setMargins(0, 2, 0, 0);
        holder.container.setLayoutParams(ll);
        holder.labelText.setText(labels.get(position));
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Sanchez-Regular.ttf");
        holder.labelText.setTypeface(typeface);
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {


        private TextView labelText;
        private LinearLayout container;

        ViewHolder(View v) {
            super(v);
            initViews();
            measuredHeight = v.getLayoutParams().height;


        }

        private void initViews() {

            labelText = (TextView) itemView.findViewById(R.id.text);
            container = (LinearLayout) itemView.findViewById(R.id.labelContainer);

        }
    }
}
