/*
 * Lists text labels vertically, one per string, each in the Sanchez font, and reports the list's
 * total pixel height to the hosting MainActivity. Each time a ViewHolder is created, the height is
 * computed as the inflated row's layout height times the item count, and then
 * MainActivity.updateContentSize() is called, so the context must be a MainActivity.
 */
package world.revl.revl.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import world.revl.revl.R;
import world.revl.revl.activities.MainActivity;

public class DayHeaderAdapter extends RecyclerView.Adapter<DayHeaderAdapter.ViewHolder> {

    private Context context;
    private ArrayList<String> items;
    public int totalHeight;

    public DayHeaderAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_label, parent, false));
    }

    // called when we need to bind data to the item view
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Sanchez-Regular.ttf");
        holder.dayText.setTypeface(typeface);
        holder.dayText.setText(items.get(position));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView dayText;

        ViewHolder(View v) {
            super(v);
            dayText = (TextView) v.findViewById(R.id.text);
            // Example: rows of 90 px with 8 items give 720. This assumes row_label declares a
            // fixed height rather than match or wrap.
            totalHeight = v.getLayoutParams().height * items.size();
            ((MainActivity) context).updateContentSize();
        }
    }
}
