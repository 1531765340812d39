/*
 * Feeds a RecyclerView with a saved-address list: one header row, one row per Address, and an
 * optional loading row. All rows live in one list of MyAddressItem, and each item's view type
 * picks the layout and holder in onCreateViewHolder. onBindViewHolder then hands the item itself
 * to the holder's bind. setAddresses rebuilds the list from scratch, while addLoading and
 * removeLoading add or drop the shared loading item, and address holders receive the fragment
 * passed to the constructor.
 */
package com.ellenia.direto.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellenia.direto.fragments.MyAddressesFragment;
import com.ellenia.direto.holders.BaseViewHolder;
import com.ellenia.direto.holders.GenericLoadingViewHolder;
import com.ellenia.direto.holders.MyAddressHeaderViewHolder;
import com.ellenia.direto.holders.MyAddressViewHolder;
import com.ellenia.direto.model.entity.Address;
import com.ellenia.musicStore.R;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.observables.BlockingObservable;

public class MyAddressAdapter extends RecyclerView.Adapter {

  /**
   * Backing list for all positions; each change below is followed by a notify call so the
   * RecyclerView stays in step with it.
   */
  private List<MyAddressItem> items = new ArrayList<>();

  private MyAddressesFragment fragment;
  /**
   * MyAddressLoading does not override equals, so indexOf and remove in the loading methods match
   * exactly this instance.
   */
  private MyAddressLoading loadingItem = new MyAddressLoading();
  private MyAddressHeader headerItem = new MyAddressHeader();

  /**
   * Copies the title, the subtitle and the Address itself into a MyAddress row, and wraps it in a
   * one-item Observable for the flatMap in setAddresses.
   */
  private static Observable<MyAddress> toAddressObservable(final Address model) {
    final MyAddress address = new MyAddress();
    address.title = model.getTitle();
    address.subtitle = model.subtitle;
    address.address = model;
    return Observable.just(address);
  }

  // View type of the item at the given position
  @Override
  public final int getItemViewType(final int position) {
    return this.items.get(position).getViewType();
  }

  // Creates the view holder for the given view type
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int type) {
    View view;
    // Type 0 is an address row and type 2 is the header; any other type, including the loading
    // row's 1, gets the loading layout.
    if (type == MyAddress.VIEW_TYPE) {
      view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_address, viewGroup, false);
      return new MyAddressViewHolder(view, this.fragment);
    }

    if (type == MyAddressHeader.VIEW_TYPE) {
      view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_address_header, viewGroup, false);
      return new MyAddressHeaderViewHolder(view);
    }

    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_loading, viewGroup, false);
    return new GenericLoadingViewHolder<>(view);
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

  public MyAddressAdapter(final MyAddressesFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Appends the loading row at the end and reports where it went; after a header and three
   * addresses it lands at index 4.
   */
  public final void addLoading() {
    this.items.add(this.loadingItem);
    this.notifyItemInserted(this.items.indexOf(this.loadingItem));
  }

  /**
   * The index is read before removal because notifyItemRemoved needs the position the row had.
   */
  public final void removeLoading() {
    final int index = this.items.indexOf(this.loadingItem);
    this.items.remove(this.loadingItem);
    this.notifyItemRemoved(index);
  }

  /**
   * Clears everything, including a loading row, then puts the header at 0 followed by the
   * addresses in input order. For three addresses the list holds four items and
   * notifyItemRangeInserted(0, 4) is sent; an empty list leaves only the header.
   */
  public final void setAddresses(final List<Address> addresses) {
    final int previousItemsCount = this.items.size();
    this.items.clear();
    this.notifyItemRangeRemoved(0, previousItemsCount);
    this.items.add(this.headerItem);
    // toList emits one list, so the empty default of singleOrDefault applies only if nothing is
    // emitted.
    this.items.addAll(BlockingObservable.from(Observable.from(addresses)
                     .flatMap(MyAddressAdapter::toAddressObservable)
                     .toList())
                     .singleOrDefault(new ArrayList<>()));
    this.notifyItemRangeInserted(0, addresses.size() + 1);
  }

  public static class MyAddress implements MyAddressItem {

    public static final int VIEW_TYPE = 0;

    public String title;
    public String subtitle;
    public Address address;

    @Override
    public final int getViewType() {
      return VIEW_TYPE;
    }
  }

  public static class MyAddressLoading implements MyAddressItem {

    private static final int VIEW_TYPE = 1;

    @Override
    public final int getViewType() {
      return VIEW_TYPE;
    }
  }

  public static class MyAddressHeader implements MyAddressItem {

    private static final int VIEW_TYPE = 2;

    @Override
    public final int getViewType() {
      return VIEW_TYPE;
    }
  }

  /**
   * onCreateViewHolder tells rows apart by this number alone, so the three row classes must keep
   * distinct view types.
   */
  public interface MyAddressItem {

    int getViewType();
  }
}
