/*
 * Shows the open cities as a list on top of HolderAdapter and marks the one whose name matches the
 * city stored in AppConfig. HolderAdapter calls newHolder to create a holder and bindHolder to
 * fill it. Both forward to the typed createViewHolder and bindViewHolder in this class. The
 * current city is read once, in the constructor, so a later change is not shown until a new
 * adapter is built.
 */
package com.dordelio.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordelio.app.R;
import com.dordelio.app.adapter.holder.BaseHolder;
import com.dordelio.app.adapter.holder.HolderAdapter;
import com.dordelio.app.model.response.ResOpenCity;
import com.dordelio.app.util.AppConfig;

import java.util.List;

public class CityAdapter extends HolderAdapter {
    Context context;
    List<ResOpenCity.OpenCityModel> cities;
    /**
     * Read from AppConfig once, when the adapter is built.
     */
    String currentCity;
    public CityAdapter(Context context, List<ResOpenCity.OpenCityModel> cities) {
        this.context = context;
        this.cities = cities;
        currentCity = AppConfig.getCityName();
    }

    @Override
    public int getCount() {
        return cities == null ? 0 : cities.size();
    }
    
    public CityViewHolder createViewHolder(final int position, ViewGroup parent) {
        return new CityViewHolder(View.inflate(context, R.layout.adapter_city, null));
    }

    public void bindViewHolder(final int position, CityViewHolder holder) {
        ResOpenCity.OpenCityModel model = cities.get(position);
        holder.nameView.setText(model.cityName);
        // Exact string match on cityName. Both branches set the check mark's visibility because
        // recycled holders would otherwise keep the previous row's mark.
        if (model.cityName.equals(currentCity)) {
            holder.selectedView.setVisibility(View.VISIBLE);
        } else {
            holder.selectedView.setVisibility(View.GONE);
        }
    }

    public class CityViewHolder extends BaseHolder {
        TextView nameView;
        ImageView selectedView;
        public CityViewHolder(View itemView) {
            super(itemView);
            nameView = findView(R.id.tvCity);
            selectedView = findView(R.id.ivSelected);
        }
    }

    @Override
    public void bindHolder(int position, BaseHolder holder) {
        // The cast holds because newHolder only ever creates CityViewHolder instances.
        bindViewHolder(position, (CityViewHolder)holder);
    }

    @Override
    public BaseHolder newHolder(int position, ViewGroup parent) {
        return createViewHolder(position, parent);
    }
}
