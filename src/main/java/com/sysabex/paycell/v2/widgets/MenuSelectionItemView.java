package com.sysabex.paycell.v2.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.sysabex.paycell.AppStyles;
import com.sysabex.paycell.R;
import com.sysabex.paycell.data.models.response.Category;
import com.sysabex.paycell.widgets.TextCircularImageView;

import g.l.b.I;
import g.l.b.v;
import g.l.f_2;
import g.y;

import java.util.ArrayList;
import java.util.HashMap;

import k.c.a.d_2;
import k.c.a.e_2;

@y(bv = {1, 0, 3}, d1 = "\0H\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\u0002\b\u0006\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B%\b\u0007\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\n\b\u0002\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u0012\b\b\u0002\u0010\u0006\u001a\u00020\u0007¢\u0006\u0002\u0010\bJ\b\u0010\u001c\u001a\u00020\u001dH\u0002J\u001a\u0010\u001e\u001a\u00020\u001d2\u0006\u0010\u0002\u001a\u00020\u00032\b\u0010\u0004\u001a\u0004\u0018\u00010\u0005H\u0002J\b\u0010\u001f\u001a\u00020\u001dH\u0014J\u000e\u0010 \u001a\u00020\u001d2\u0006\u0010!\u001a\u00020\u000bJ\u0014\u0010\"\u001a\u00020\u001d2\f\u0010#\u001a\b\u0012\u0004\u0012\u00020$0\nR\"\u0010\t\u001a\n\u0012\u0004\u0012\u00020\u000b\u0018\u00010\nX\u0080\u000e¢\u0006\u000e\n\0\u001a\u0004\b\f\u0010\r\"\u0004\b\u000e\u0010\u000fR\u001a\u0010\u0010\u001a\u00020\u0011X\u0080.¢\u0006\u000e\n\0\u001a\u0004\b\u0012\u0010\u0013\"\u0004\b\u0014\u0010\u0015R\u001a\u0010\u0016\u001a\u00020\u0017X\u0080.¢\u0006\u000e\n\0\u001a\u0004\b\u0018\u0010\u0019\"\u0004\b\u001a\u0010\u001b¨\u0006%", d2 = {"Lcom/sysabex/paycell/v2/widgets/MenuSelectionItemView;", "Landroidx/constraintlayout/widget/ConstraintLayout;", "context", "Landroid/content/Context;", "attrs", "Landroid/util/AttributeSet;", "defStyleAttr", "", "(Landroid/content/Context;Landroid/util/AttributeSet;I)V", "categoryNames", "Ljava/util/ArrayList;", "", "getCategoryNames$app_liveSysabexRelease", "()Ljava/util/ArrayList;", "setCategoryNames$app_liveSysabexRelease", "(Ljava/util/ArrayList;)V", "menuItemImg", "Lcom/sysabex/paycell/widgets/TextCircularImageView;", "getMenuItemImg$app_liveSysabexRelease", "()Lcom/sysabex/paycell/widgets/TextCircularImageView;", "setMenuItemImg$app_liveSysabexRelease", "(Lcom/sysabex/paycell/widgets/TextCircularImageView;)V", "menuItemTv", "Landroid/widget/TextView;", "getMenuItemTv$app_liveSysabexRelease", "()Landroid/widget/TextView;", "setMenuItemTv$app_liveSysabexRelease", "(Landroid/widget/TextView;)V", "inflate", "", "initialize", "onFinishInflate", "setMenuItemText", "name", "setOperationNamesList", "categories", "Lcom/sysabex/paycell/data/models/response/Category;", "app_liveSysabexRelease"}, k = 1, mv = {1, 1, 15})
public final class MenuSelectionItemView extends ConstraintLayout {
    private HashMap _$_findViewCache;
    @e_2
    private ArrayList<String> categoryNames;
    @d_2
    public TextCircularImageView menuItemImg;
    @d_2
    public TextView menuItemTv;

    private final void inflate() {
        View layout = View.inflate(getContext(), R.layout.paycell_v2_menu_list_item, this);
        ButterKnife.bind(this, layout);
        View iconView = findViewById(R.id.menu_item_circular_ic);
        I.a((Object) iconView, "findViewById(R.id.menu_item_circular_ic)");
        this.menuItemImg = (TextCircularImageView) iconView;
        View nameView = findViewById(R.id.menu_item_name_tv);
        I.a((Object) nameView, "findViewById(R.id.menu_item_name_tv)");
        this.menuItemTv = (TextView) nameView;
    }

    private final void initialize(Context context, AttributeSet attributeSet) {
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, AppStyles.StyleableIds.MenuSelectionItemView);
        attributes.recycle();
    }

    @e_2
    public final ArrayList<String> getCategoryNames$app_liveSysabexRelease() {
        return this.categoryNames;
    }

    @d_2
    public final TextCircularImageView getMenuItemImg$app_liveSysabexRelease() {
        TextCircularImageView textCircularImageView = this.menuItemImg;
        if (textCircularImageView != null) {
            return textCircularImageView;
        }
        I.j("menuItemImg");
        throw null;
    }

    @d_2
    public final TextView getMenuItemTv$app_liveSysabexRelease() {
        TextView textView = this.menuItemTv;
        if (textView != null) {
            return textView;
        }
        I.j("menuItemTv");
        throw null;
    }

    @f_2
    public MenuSelectionItemView(@d_2 Context context) {
        this(context, null, 0, 6, null);
    }

    @f_2
    public MenuSelectionItemView(@d_2 Context context, @e_2 AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public final void setCategoryNames$app_liveSysabexRelease(@e_2 ArrayList<String> arrayList) {
        this.categoryNames = arrayList;
    }

    public final void setMenuItemImg$app_liveSysabexRelease(@d_2 TextCircularImageView textCircularImageView) {
        I.f((Object) textCircularImageView, "<set-?>");
        this.menuItemImg = textCircularImageView;
    }

    public final void setMenuItemText(@d_2 String name) {
        I.f((Object) name, "name");
        TextView textView = this.menuItemTv;
        if (textView != null) {
            textView.setText(name);
        } else {
            I.j("menuItemTv");
            throw null;
        }
    }

    public final void setMenuItemTv$app_liveSysabexRelease(@d_2 TextView textView) {
        I.f((Object) textView, "<set-?>");
        this.menuItemTv = textView;
    }

    public final void setOperationNamesList(@d_2 ArrayList<Category> categories) {
        I.f((Object) categories, "categories");
        for (Category category : categories) {
            ArrayList<String> names = this.categoryNames;
            if (names != null) {
                I.a((Object) category, "category");
                names.add(category.getName());
            } else {
                I.f();
                throw null;
            }
        }
    }

    @f_2
    public MenuSelectionItemView(@d_2 Context context, @e_2 AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        I.f((Object) context, "context");
        initialize(context, attributeSet);
        inflate();
    }

    // Bits in mask mark which arguments fall back to their defaults.
    public MenuSelectionItemView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, v marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    // Looks a view up by id once and keeps it in the cache.
    public View findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public void clearFindViewByIdCache() {
        HashMap cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }
}
