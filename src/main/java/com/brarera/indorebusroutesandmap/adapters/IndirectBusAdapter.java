package com.brarera.indorebusroutesandmap.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarera.indorebusroutesandmap.R;
import com.brarera.indorebusroutesandmap.activities.IndirectBusesActivity;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/*
* This class is for populating the RecyclerView which lists the stops connecting between two stops of selected journey between which no direct routes exist.
 */


public class IndirectBusAdapter extends RecyclerView.Adapter {

    // Names of connecting stops
    List<String> stopNames;
    // Names of source and destination stops of chosen journey
    private String sourceName, destinationName;
    // Source, destination and lat lng of connecting stops
    private LatLng sourceLatLng, destinationLatLng;
    List<LatLng> intermediateLatLngs;
    private Context context;

    /**
     * stopNames and intermediateLatLngs are parallel lists: the row at index N has its name and
     * its location at the same index in each. Source and destination are shared by every row.
     */
    public IndirectBusAdapter(Context context, List<String> stopNames,
                              String sourceName, String destinationName,
                              List<LatLng> intermediateLatLngs,
                              LatLng sourceLatLng, LatLng destinationLatLng) {


        this.context = context;
        this.stopNames = stopNames;
        this.sourceName = sourceName;
        this.destinationName = destinationName;
        this.intermediateLatLngs = intermediateLatLngs;
        this.sourceLatLng = sourceLatLng;
        this.destinationLatLng = destinationLatLng;
    }


    @Override
    public int getItemCount() {
        return stopNames.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStopViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindStopView((StopViewHolder) holder, position);
    }

    // For setting source, destination and intermediate stop TextViews
    public void bindStopView(StopViewHolder holder, int position) {

        String name = stopNames.get(position);
        // Source and destination are the same on every row; only the middle stop changes with
        // position.
        holder.sourceView.setText(sourceName);
        holder.destinationView.setText(destinationName);
        holder.intermediateView.setText(name);
    }

    // For inflating the layout for displaying names of stops
    public StopViewHolder createStopViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.indirect_bus_item, parent, false);
        return new StopViewHolder(v);

    }

    // This class helps in recycling the Views
    class StopViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        // From the inflated layout file
        TextView sourceView;
        TextView destinationView;
        TextView intermediateView;

        StopViewHolder(View itemView) {
            super(itemView);

            sourceView = itemView.findViewById(R.id.source);
            destinationView = itemView.findViewById(R.id.destination);
            intermediateView = itemView.findViewById(R.id.intermediate);

            // The listener is set once, when the holder is created rather than when it is bound,
            // so a recycled row never collects extra listeners.
            itemView.setOnClickListener(this);
        }

        @Override
        // Handling click on an item of the RecyclerView
        public void onClick(View view) {

            //   On tapping any of the items, Open a new Activity showing names of
            //   routes found between source and intermediate stop in one tab
            //   and names of routes found between intermediate and destination stop in another tab
            int inter = getAdapterPosition();
            // The same index reads both parallel lists, so they must have the same length and
            // order.
            String intermediateName = stopNames.get(inter);
            LatLng intermediateLatLng = intermediateLatLngs.get(inter);

            // The context is the activity passed in by BusesActivity, so startActivity works here
            // without FLAG_ACTIVITY_NEW_TASK.
            Intent intent = new Intent(context, IndirectBusesActivity.class); //Creating an Intent for starting of Activity

            Log.d("IndirectBusAdapter", "onClick: source latlng = " + sourceLatLng);
            Log.d("IndirectBusAdapter", "onClick: intermediate latlng = " + intermediateLatLng);
            Log.d("IndirectBusAdapter", "onClick: destination latlng = " + destinationLatLng);

            // We therefore will pass three LatLngs corresponding to source, intermediate and
            // destination stops respectively as extra to that Intent
            Bundle bundle = new Bundle();
            bundle.putParcelable("source", sourceLatLng);
            bundle.putParcelable("destination", destinationLatLng);
            bundle.putParcelable("intermediate", intermediateLatLng);

            Log.d("IndirectBusAdapter", "onClick: source name = " + sourceName);
            Log.d("IndirectBusAdapter", "onClick: destination name = " + destinationName);
            Log.d("IndirectBusAdapter", "onClick: intermediate name = " + intermediateName);
            // Along with the LatLngs, we pass names of source, intermediate and
            // destination stops to be displayed in Tab Title
            intent.putExtra("bundle", bundle);
            // IndirectBusesActivity reads these three key names back to build its tab titles. If a
            // key is renamed on only one side, the title shows "null".
            intent.putExtra("source_name", sourceName);
            intent.putExtra("destination_name", destinationName);
            intent.putExtra("intermediate_name",intermediateName);

            //Starting a new Activity
            context.startActivity(intent);
        }
    }
}
