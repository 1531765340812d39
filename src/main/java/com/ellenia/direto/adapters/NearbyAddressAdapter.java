/*
 * Feeds a RecyclerView with a header row followed by one row per nearby Address. Items are kept in
 * one list of NearbyAddressItem, and each item's view type selects the holder in
 * onCreateViewHolder. onBindViewHolder then passes the item to that holder's bind, and address
 * holders receive the fragment given to the constructor.
 */
package com.ellenia.direto.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellenia.direto.fragments.MyLocationFragment;
import com.ellenia.direto.holders.BaseViewHolder;
import com.ellenia.direto.holders.NearbyAddressHeaderViewHolder;
import com.ellenia.direto.holders.NearbyAddressViewHolder;
import com.ellenia.direto.model.entity.Address;
import com.ellenia.musicStore.R;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.observables.BlockingObservable;

public class NearbyAddressAdapter extends RecyclerView.Adapter {

  private List<NearbyAddressItem> items = new ArrayList<>();

  private MyLocationFragment fragment;
  private NearbyAddressHeader headerItem = new NearbyAddressHeader();

  // View type of the item at the given position
  @Override
  public final int getItemViewType(final int position) {
    return this.items.get(position).getViewType();
  }

  // Creates the view holder for the given view type
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int type) {
    View view;
    // Type 0 builds an address row on the item_my_address layout; every other type, including the
    // header's 1, gets the header layout and holder.
    if (type == NearbyAddress.VIEW_TYPE) {
      view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_address, viewGroup, false);
      return new NearbyAddressViewHolder(view, this.fragment);
    }

    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_nearby_address_header, viewGroup, false);
    return new NearbyAddressHeaderViewHolder(view);
  }

  // Binds the item at the given position to its view holder
  @Override
  public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
    ((BaseViewHolder) viewHolder).bind(this.items.get(position));
  }

  // Number of items
  @Override
  public final int getItemCount() {
    return this.items.size();
  }

  public NearbyAddressAdapter(final MyLocationFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Replaces the whole list: removal of the old rows is reported first, then the header is placed
   * at 0 and the addresses follow in input order. Two addresses give three items and
   * notifyItemRangeInserted(0, 3); an empty list leaves only the header.
   */
  public final void setAddresses(final List<Address> addresses) {
    final int previousItemsCount = this.items.size();
    this.items.clear();
    this.notifyItemRangeRemoved(0, previousItemsCount);
    this.items.add(this.headerItem);
    // Each Address is wrapped by the NearbyAddress constructor. toList emits a single list, so the
    // empty default is used only if none is emitted.
    this.items.addAll(BlockingObservable.from(Observable.from(addresses)
                          .map(NearbyAddress::new)
                          .toList())
                          .singleOrDefault(new ArrayList<>()));
    this.notifyItemRangeInserted(0, addresses.size() + 1);
  }

  public static class NearbyAddress implements NearbyAddressItem {

    private static final int VIEW_TYPE = 0;

    public Address address;

    public NearbyAddress(final Address address) {
      this.address = address;
    }

    @Override
    public final int getViewType() {
      return VIEW_TYPE;
    }
  }

  public static class NearbyAddressHeader implements NearbyAddressItem {

    private static final int VIEW_TYPE = 1;

    @Override
    public final int getViewType() {
      return VIEW_TYPE;
    }
  }

  /**
   * Common row type; onCreateViewHolder relies on view types 0 and 1 staying distinct.
   */
  public interface NearbyAddressItem {

    int getViewType();
  }
}
