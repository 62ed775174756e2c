package com.brarera.indorebusroutesandmap.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarera.indorebusroutesandmap.R;

import java.util.List;

/*
* This class is for populating the RecyclerView Listing the names of Routes found between two stops
 */


public class BusListAdapter extends RecyclerView.Adapter {

    // List of names of routes found between the two stops chosen by user
    private List<String> busNames;

    public BusListAdapter(List<String> busNames) {
        this.busNames = busNames;
    }

    @Override
    public int getItemCount() {
        return busNames.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBusViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createBusViewHolder is the only place rows are built, and it
        // always makes a BusViewHolder.
        bindBusView((BusViewHolder) holder, position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    // For setting name of bus and setting bus logo
    public void bindBusView(BusViewHolder holder, int position) {

        String name = busNames.get(position);
        holder.busNameView.setText(name);
        // Every row gets the same bus1 logo. Only the route name changes with position.
        holder.busPhotoView.setImageResource(R.drawable.bus1);
    }

    // For inflating the layout for displaying names of buses
    public BusViewHolder createBusViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets the RecyclerView add the row itself while still
        // applying the parent's layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.direct_bus_item, parent, false);
        return new BusViewHolder(v);
    }

    // This class helps in recycling the Views
    static class BusViewHolder extends RecyclerView.ViewHolder {

        // From the inflated layout file
        TextView busNameView;
        ImageView busPhotoView;

        BusViewHolder(View itemView) {
            super(itemView);

            busNameView = itemView.findViewById(R.id.busName);
            busPhotoView = itemView.findViewById(R.id.busPhoto);

        }
    }
}
