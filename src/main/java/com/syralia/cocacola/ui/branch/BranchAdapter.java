/*
 * Feeds a list of branches into a RecyclerView, one item_branch row each, and reports taps as
 * RxJava streams. Each bind fills in the city, address, distance and today's opening hours. It
 * then wires the row's clickable views to push that row's Branch into one of two subjects, which
 * screens subscribe to through the two getters. The weekday used for opening hours is fixed when
 * the adapter is built.
 */
package com.syralia.cocacola.ui.branch;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syralia.cocacola.R;
import com.syralia.cocacola.data.models.Branch;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class BranchAdapter extends RecyclerView.Adapter<BranchAdapter.ViewHolder> {

    private ArrayList<Branch> mDataset;
    private String mDayOfWeek;

    /**
     * A subject emits only to its current subscribers, so taps made before anyone subscribes are
     * dropped. hide() stops callers from pushing their own items.
     */
    private final PublishSubject<Branch> onClickBranch = PublishSubject.create();
    private final PublishSubject<Branch> onClickNavigation = PublishSubject.create();

    public Observable<Branch> getBranchClicks() {
        return onClickBranch.hide();
    }
    public Observable<Branch> getBranchNavigationClicks() {
        return onClickNavigation.hide();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView mAddress;
        TextView mDistance;
        TextView mCity;
        View mBranchContainer;
        View mBranchDetails;
        View mBranchNavigation;
        TextView mTimeOpen;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public BranchAdapter(ArrayList<Branch> dataset) {
        mDataset = dataset;

        // English, as OpeningTimes names its days, whatever the device language.
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE", Locale.ENGLISH); // the day of the week spelled out completely
        // On a Friday this yields "Friday", lowered to "friday", which is the key passed to
        // getOpeningHoursForDay for every row.
        mDayOfWeek = simpleDateformat.format(new Date()).toLowerCase();
    }

    public ArrayList<Branch> getDataset() {
        return mDataset;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_branch, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final Branch branch = mDataset.get(position);
        holder.mCity.setText(branch.getCity());
        holder.mAddress.setText(branch.getAddress());
        // No distance, or one of exactly 0, shows as blank.
        if (branch.getDistanceFromLocation() == null || branch.getDistanceFromLocation() == 0) {
            holder.mDistance.setText("");
        } else {
            // Two decimals then a metre suffix, e.g. 152.3 becomes "152.30 m".
            holder.mDistance.setText(String.format("%.2f", branch.getDistanceFromLocation()) + " m");
        }

        holder.mTimeOpen.setText(branch.getOpeningTimes().getOpeningHoursForDay(mDayOfWeek));

        // Listeners are reset on every bind, so a recycled holder reports the branch it now shows.
        // The container and details views both feed the branch stream; navigation has its own.
        holder.mBranchContainer.setOnClickListener(view -> onClickBranch.onNext(branch));
        holder.mBranchDetails.setOnClickListener(view -> onClickBranch.onNext(branch));
        holder.mBranchNavigation.setOnClickListener(view -> onClickNavigation.onNext(branch));

    }

    @Override
    public int getItemCount() {

        return this.mDataset.size();
    }
}
