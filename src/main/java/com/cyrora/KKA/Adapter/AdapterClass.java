/*
 * Shows a list of Deal records in a RecyclerView. Each row inflates card_holder, the holder looks
 * up its three TextViews once per inflated row, and binding copies the id, entry time and work
 * area of the Deal at that position into them. The list is kept by reference, so later changes to
 * it appear only after the adapter is notified.
 */
package com.cyrora.KKA.Adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrora.KKA.LihatDetailAbsen;
import com.cyrora.KKA.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterClass extends RecyclerView.Adapter<AdapterClass.MyViewHolder> {
    List<Deal> list;

    public AdapterClass(ArrayList<Deal> list) {
        this.list = list;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_holder, parent, false);
        return  new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {
        holder.tabsenid.setText(list.get(i).getAbsenid());
        holder.tjam_masuk.setText(list.get(i).getJam_masuk());
        holder.tarea_kerja.setText(list.get(i).getArea_kerja());
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so binding is never asked to read from it.
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tabsenid, tjam_masuk, tarea_kerja;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tabsenid = itemView.findViewById(R.id.tabsenid);
            tarea_kerja = itemView.findViewById(R.id.tarea_kerja);
            tjam_masuk = itemView.findViewById(R.id.tjam_masuk);
        }
    }

    /**
     * The activity argument is not stored; only the list is kept, as in the other constructor.
     */
    public AdapterClass(LihatDetailAbsen lihatDetailAbsen, List<Deal> list) {
        this.list = list;
    }


 }
