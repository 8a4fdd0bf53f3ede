/*
 * Renders a list of Artist attendance entries in a RecyclerView, one recyclerview_artists row per
 * entry. The holder looks up its eight TextViews once per inflated row, and onBindViewHolder fills
 * them by position with labelled text, turning the late-arrival and early-leave flags into Ya or
 * Tidak. Rows are inflated from the context passed to the constructor.
 */
package com.cyrora.KKA.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrora.KKA.R;

import java.util.List;

public class ArtistsAdapter extends RecyclerView.Adapter<ArtistsAdapter.ArtistViewHolder> {

    private Context mCtx;
    private List<Artist> artistList;

    //getting the context and artist list with constructor
    public ArtistsAdapter(Context mCtx, List<Artist> artistList) {
        this.mCtx = mCtx;
        this.artistList = artistList;
    }

    @NonNull
    @Override
    public ArtistViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.recyclerview_artists, parent, false);
        return new ArtistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ArtistViewHolder holder, int position) {
        Artist artist = artistList.get(position);

        //binding artist data with the views
        holder.texttanggalmasuk.setText(artist.tanggal_datang);


        // Only exactly 1 counts as late; 0, 2 or any other value shows Tidak.
        if (artist.terlambat_masuk == 1){
            holder.textterlambat.setText("Terlambat ? : Ya");
        }else {
            holder.textterlambat.setText("Terlambat ? : Tidak");

        }

        // Minute counts print as plain integers, so an entry with a value of 0 shows "Menit
        // terlambat : 0".
        holder.textmenitterlambat.setText("Menit terlambat : " + String.valueOf(artist.menit_terlambat));
        holder.textjammasuk.setText("Jam masuk : " + artist.jam_masuk);
        holder.textjampulang.setText("Jam pulang : "+ artist.jam_pulang);
        holder.textmenitkecepeten.setText("Menit kecepeten : "+String.valueOf(artist.menit_kecepeten));
        // The leading spaces belong to the label and indent the shift name in the row.
        holder.textshift.setText("     Shift " + artist.shift);

        if (artist.kecepeten_pulang == 1){
            holder.textkecepeten.setText("Pulang terlalu cepat ? : Ya");
        }else {
            holder.textkecepeten.setText("Pulang terlalu cepat ? : Tidak");

        }

    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the list passed in must not be null.
        return artistList.size();
    }


    class ArtistViewHolder extends RecyclerView.ViewHolder {

        TextView textjammasuk, textjampulang, textterlambat, textmenitterlambat, textkecepeten, textmenitkecepeten, texttanggalmasuk,
                textshift;

        public ArtistViewHolder(@NonNull View itemView) {
            super(itemView);

            texttanggalmasuk = itemView.findViewById(R.id.text_tanggal_masuk);
            textjammasuk = itemView.findViewById(R.id.text_jam_masuk);
            textmenitterlambat = itemView.findViewById(R.id.text_menit_terlambat);
            textterlambat = itemView.findViewById(R.id.text_terlambat);

            textjampulang = itemView.findViewById(R.id.text_jam_pulang);
            textkecepeten = itemView.findViewById(R.id.text_kecepeten_pulang);
            textmenitkecepeten = itemView.findViewById(R.id.text_menit_kecepeten);
            textshift = itemView.findViewById(R.id.text_shift);
        }
    }

}
