package com.sysabex.paycell.ui.card_request.address_select;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Metadata;
import kotlin.jvm.JvmOverloads;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0@\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u0001B%\b\u0007\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\n\b\u0002\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u0012\b\b\u0002\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\u0002\u0010\bJ*\u0010\u000f\u001a\u00020\u00102\u001a\u0010\u000b\u001a\u0016\u0012\u0004\u0012\u00020\r\u0018\u00010\fj\n\u0012\u0004\u0012\u00020\r\u0018\u0001`\u000e2\u0006\u0010\u0011\u001a\u00020\u0012J\b\u0010\u0013\u001a\u00020\u0010H\u0002R\u0010\u0010\t\u001a\u0004\u0018\u00010\nX\u0082\u000e\u00a2\u0006\u0002\n\0R\"\u0010\u000b\u001a\u0016\u0012\u0004\u0012\u00020\r\u0018\u00010\fj\n\u0012\u0004\u0012\u00020\r\u0018\u0001`\u000eX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u0014", d2 = {"Lcom/sysabex/paycell/ui/card_request/address_select/RequestCardAddressSelectListView;",
        "Landroidx/recyclerview/widget/RecyclerView;", "context", "Landroid/content/Context;", "attrs",
        "Landroid/util/AttributeSet;", "defStyle", "", "(Landroid/content/Context;Landroid/util/AttributeSet;I)V",
        "adapter", "Lcom/sysabex/paycell/ui/card_request/address_select/RequestCardAddressAdapter;", "items",
        "Ljava/util/ArrayList;", "Lcom/sysabex/paycell/ui/card_request/address_select/RequestCardAddress;",
        "Lkotlin/collections/ArrayList;", "setItems", "", "addressSelectionListener",
        "Lcom/sysabex/paycell/ui/card_request/address_select/AddressSelectionListener;", "setView",
        "app_liveSysabexRelease"}, k = 1, mv = {1, 1, 15})
public final class RequestCardAddressSelectListView extends RecyclerView {
   private RequestCardAddressAdapter adapter;
   private ArrayList<AddressItem> items;
   private HashMap viewCache;

   @JvmOverloads
   public RequestCardAddressSelectListView(@NotNull Context context) {
      this(context, null, 0, 6, null);
   }

   @JvmOverloads
   public RequestCardAddressSelectListView(@NotNull Context context, @Nullable AttributeSet attrs) {
      this(context, attrs, 0, 4, null);
   }

   @JvmOverloads
   public RequestCardAddressSelectListView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.configure();
   }

   // Bits 2 and 4 of the mask replace attrs and defStyle with their defaults
   public RequestCardAddressSelectListView(Context context, AttributeSet attrs, int defStyle, int mask, DefaultConstructorMarker marker) {
      this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyle);
   }

   private final void configure() {
      this.setLayoutAnimation(null);
      this.setLayoutManager(new LinearLayoutManager(this.getContext()));
      this.setNestedScrollingEnabled(false);
   }

   public final void bindAddresses(@Nullable ArrayList<AddressItem> items, @NotNull AddressSelectionListener addressSelectionListener) {
      this.items = items;
      this.adapter = new RequestCardAddressAdapter(items, addressSelectionListener);
      this.setAdapter(this.adapter);
   }

   public View findCachedViewById(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View cached = (View)this.viewCache.get(id);
      View view = cached;
      if (cached == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   public void clearFindViewByIdCache() {
      if (this.viewCache != null) {
         this.viewCache.clear();
      }

   }
}
