/*
 * Resolves a layout resource id and the tag on its root view to the matching binding class for
 * seventeen layouts, and translates between tag strings, layout ids and binding variable ids. A
 * static table maps each R.layout id to a small local id from 1 to 17. getDataBinder switches on
 * that local id, checks the root view's tag and constructs the binding with the given component
 * and view. InnerLayoutIdLookup holds the reverse direction, from tag string to layout id, for
 * getLayoutId, and InnerBrLookup names the variable ids for convertBrIdToString. All three tables
 * are filled in static initializers when the class loads, and this class only reads them
 * afterwards.
 */
package com.ellenia.direto;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.ellenia.direto.databinding.AddressMapFragmentBindingImpl;
import com.ellenia.direto.databinding.BrandFragmentBindingImpl;
import com.ellenia.direto.databinding.LastOrdersFragmentBindingImpl;
import com.ellenia.direto.databinding.MainAddressFragmentBindingImpl;
import com.ellenia.direto.databinding.NearestStoreViewHolderBindingImpl;
import com.ellenia.direto.databinding.OrderAddressViewHolderBindingImpl;
import com.ellenia.direto.databinding.OrderFooterViewHolderBindingImpl;
import com.ellenia.direto.databinding.OrderFragmentBindingImpl;
import com.ellenia.direto.databinding.OrderHeaderViewHolderBindingImpl;
import com.ellenia.direto.databinding.OrderIdViewHolderBindingImpl;
import com.ellenia.direto.databinding.OrderItemViewHolderBindingImpl;
import com.ellenia.direto.databinding.OrderPromotionsViewHolderBindingImpl;
import com.ellenia.direto.databinding.OrderStatusViewHolderBindingImpl;
import com.ellenia.direto.databinding.OrderTitleViewHolderBindingImpl;
import com.ellenia.direto.databinding.OrderWarningViewHolderBindingImpl;
import com.ellenia.direto.databinding.StoreViewHolderBindingImpl;
import com.ellenia.direto.databinding.UserMessageViewHolderBindingImpl;
import com.ellenia.musicStore.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 17 with no zero, because INTERNAL_LAYOUT_ID_LOOKUP returns 0 for a
   * missing key and getDataBinder reads 0 as "not one of these layouts". Adding a layout needs
   * four things: a new positive id, an entry in the static block below, a case in the switch of
   * getDataBinder, and a tag entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ADDRESSMAPFRAGMENT = 1;

  private static final int LAYOUT_BRANDFRAGMENT = 2;

  private static final int LAYOUT_LASTORDERSFRAGMENT = 3;

  private static final int LAYOUT_MAINADDRESSFRAGMENT = 4;

  private static final int LAYOUT_NEARESTSTOREVIEWHOLDER = 5;

  private static final int LAYOUT_ORDERADDRESSVIEWHOLDER = 6;

  private static final int LAYOUT_ORDERFOOTERVIEWHOLDER = 7;

  private static final int LAYOUT_ORDERFRAGMENT = 8;

  private static final int LAYOUT_ORDERHEADERVIEWHOLDER = 9;

  private static final int LAYOUT_ORDERIDVIEWHOLDER = 10;

  private static final int LAYOUT_ORDERITEMVIEWHOLDER = 11;

  private static final int LAYOUT_ORDERPROMOTIONSVIEWHOLDER = 12;

  private static final int LAYOUT_ORDERSTATUSVIEWHOLDER = 13;

  private static final int LAYOUT_ORDERTITLEVIEWHOLDER = 14;

  private static final int LAYOUT_ORDERWARNINGVIEWHOLDER = 15;

  private static final int LAYOUT_STOREVIEWHOLDER = 16;

  private static final int LAYOUT_USERMESSAGEVIEWHOLDER = 17;

  /**
   * Switch case labels must be compile-time constants, so each R.layout id is first translated
   * here into one of the fixed local ids above. The table is sized for its 17 entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.address_map_fragment, LAYOUT_ADDRESSMAPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.brand_fragment, LAYOUT_BRANDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.last_orders_fragment, LAYOUT_LASTORDERSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_address_fragment, LAYOUT_MAINADDRESSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nearest_store_view_holder, LAYOUT_NEARESTSTOREVIEWHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_address_view_holder, LAYOUT_ORDERADDRESSVIEWHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_footer_view_holder, LAYOUT_ORDERFOOTERVIEWHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_fragment, LAYOUT_ORDERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_header_view_holder, LAYOUT_ORDERHEADERVIEWHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_id_view_holder, LAYOUT_ORDERIDVIEWHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_item_view_holder, LAYOUT_ORDERITEMVIEWHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_promotions_view_holder, LAYOUT_ORDERPROMOTIONSVIEWHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_status_view_holder, LAYOUT_ORDERSTATUSVIEWHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_title_view_holder, LAYOUT_ORDERTITLEVIEWHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_warning_view_holder, LAYOUT_ORDERWARNINGVIEWHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_view_holder, LAYOUT_STOREVIEWHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_message_view_holder, LAYOUT_USERMESSAGEVIEWHOLDER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that is not in the table yields 0, which skips the whole block and ends in the
    // null return at the bottom.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A root view inflated without a tag fails with a RuntimeException here for any known
      // layout, rather than getting null back.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ADDRESSMAPFRAGMENT: {
          // Each case accepts only the exact tag string for its own layout, including the _0
          // suffix. Any other tag throws IllegalArgumentException with the received tag in the
          // message, so a view whose tag names a different layout is rejected even when the layout
          // id matches.
          if ("layout/address_map_fragment_0".equals(tag)) {
            return new AddressMapFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for address_map_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_BRANDFRAGMENT: {
          if ("layout/brand_fragment_0".equals(tag)) {
            return new BrandFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for brand_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LASTORDERSFRAGMENT: {
          if ("layout/last_orders_fragment_0".equals(tag)) {
            return new LastOrdersFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for last_orders_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINADDRESSFRAGMENT: {
          if ("layout/main_address_fragment_0".equals(tag)) {
            return new MainAddressFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_address_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_NEARESTSTOREVIEWHOLDER: {
          if ("layout/nearest_store_view_holder_0".equals(tag)) {
            return new NearestStoreViewHolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nearest_store_view_holder is invalid. Received: " + tag);
        }
        case  LAYOUT_ORDERADDRESSVIEWHOLDER: {
          if ("layout/order_address_view_holder_0".equals(tag)) {
            return new OrderAddressViewHolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for order_address_view_holder is invalid. Received: " + tag);
        }
        case  LAYOUT_ORDERFOOTERVIEWHOLDER: {
          if ("layout/order_footer_view_holder_0".equals(tag)) {
            return new OrderFooterViewHolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for order_footer_view_holder is invalid. Received: " + tag);
        }
        case  LAYOUT_ORDERFRAGMENT: {
          if ("layout/order_fragment_0".equals(tag)) {
            return new OrderFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for order_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ORDERHEADERVIEWHOLDER: {
          if ("layout/order_header_view_holder_0".equals(tag)) {
            return new OrderHeaderViewHolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for order_header_view_holder is invalid. Received: " + tag);
        }
        case  LAYOUT_ORDERIDVIEWHOLDER: {
          if ("layout/order_id_view_holder_0".equals(tag)) {
            return new OrderIdViewHolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for order_id_view_holder is invalid. Received: " + tag);
        }
        case  LAYOUT_ORDERITEMVIEWHOLDER: {
          if ("layout/order_item_view_holder_0".equals(tag)) {
            return new OrderItemViewHolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for order_item_view_holder is invalid. Received: " + tag);
        }
        case  LAYOUT_ORDERPROMOTIONSVIEWHOLDER: {
          if ("layout/order_promotions_view_holder_0".equals(tag)) {
            return new OrderPromotionsViewHolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for order_promotions_view_holder is invalid. Received: " + tag);
        }
        case  LAYOUT_ORDERSTATUSVIEWHOLDER: {
          if ("layout/order_status_view_holder_0".equals(tag)) {
            return new OrderStatusViewHolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for order_status_view_holder is invalid. Received: " + tag);
        }
        case  LAYOUT_ORDERTITLEVIEWHOLDER: {
          if ("layout/order_title_view_holder_0".equals(tag)) {
            return new OrderTitleViewHolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for order_title_view_holder is invalid. Received: " + tag);
        }
        case  LAYOUT_ORDERWARNINGVIEWHOLDER: {
          if ("layout/order_warning_view_holder_0".equals(tag)) {
            return new OrderWarningViewHolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for order_warning_view_holder is invalid. Received: " + tag);
        }
        case  LAYOUT_STOREVIEWHOLDER: {
          if ("layout/store_view_holder_0".equals(tag)) {
            return new StoreViewHolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for store_view_holder is invalid. Received: " + tag);
        }
        case  LAYOUT_USERMESSAGEVIEWHOLDER: {
          if ("layout/user_message_view_holder_0".equals(tag)) {
            return new UserMessageViewHolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_message_view_holder is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids outside the table, because the switch has a case for every local
    // id from 1 to 17 and every case either returns a binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array yields null before any lookup is made.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. For a known layout this method throws when that tag
      // is null and otherwise returns null, since no case here builds a binding from several root
      // views.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Inverse of the tag check in getDataBinder: a tag such as layout/order_fragment_0 maps to
   * R.layout.order_fragment. A null tag returns 0 without a lookup, and an unknown tag gets a null
   * Integer from the map, which also becomes 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding variable id to its name, so 0 gives "_all" and 1 gives "viewModel".
   * SparseArray.get returns null for any other id, and that null is passed straight to the caller.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a one-element list holding the base adapters mapper from the data binding library, a
   * fresh instance on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Variable-id-to-name table read by convertBrIdToString; it holds two entries, for ids 0 and 1.
   */
  static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  /**
   * Tag-to-layout-id table read by getLayoutId, with one entry for each of the 17 layouts in
   * INTERNAL_LAYOUT_ID_LOOKUP. Its strings must stay identical to the tag strings tested in the
   * switch of getDataBinder, or a tag would map one way but not the other.
   */
  static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

    static {
      sKeys.put("layout/address_map_fragment_0", R.layout.address_map_fragment);
      sKeys.put("layout/brand_fragment_0", R.layout.brand_fragment);
      sKeys.put("layout/last_orders_fragment_0", R.layout.last_orders_fragment);
      sKeys.put("layout/main_address_fragment_0", R.layout.main_address_fragment);
      sKeys.put("layout/nearest_store_view_holder_0", R.layout.nearest_store_view_holder);
      sKeys.put("layout/order_address_view_holder_0", R.layout.order_address_view_holder);
      sKeys.put("layout/order_footer_view_holder_0", R.layout.order_footer_view_holder);
      sKeys.put("layout/order_fragment_0", R.layout.order_fragment);
      sKeys.put("layout/order_header_view_holder_0", R.layout.order_header_view_holder);
      sKeys.put("layout/order_id_view_holder_0", R.layout.order_id_view_holder);
      sKeys.put("layout/order_item_view_holder_0", R.layout.order_item_view_holder);
      sKeys.put("layout/order_promotions_view_holder_0", R.layout.order_promotions_view_holder);
      sKeys.put("layout/order_status_view_holder_0", R.layout.order_status_view_holder);
      sKeys.put("layout/order_title_view_holder_0", R.layout.order_title_view_holder);
      sKeys.put("layout/order_warning_view_holder_0", R.layout.order_warning_view_holder);
      sKeys.put("layout/store_view_holder_0", R.layout.store_view_holder);
      sKeys.put("layout/user_message_view_holder_0", R.layout.user_message_view_holder);
    }
  }
}
