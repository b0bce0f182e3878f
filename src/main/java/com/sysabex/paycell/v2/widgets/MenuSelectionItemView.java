package com.sysabex.paycell.v2.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.sysabex.paycell.R;
import com.sysabex.paycell.data.models.response.Category;
import com.sysabex.paycell.widgets.TextCircularImageView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.JvmOverloads;
import kotlin.Metadata;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0H\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\u0002\b\u0006\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B%\b\u0007\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\n\b\u0002\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u0012\b\b\u0002\u0010\u0006\u001a\u00020\u0007¢\u0006\u0002\u0010\bJ\b\u0010\u001c\u001a\u00020\u001dH\u0002J\u001a\u0010\u001e\u001a\u00020\u001d2\u0006\u0010\u0002\u001a\u00020\u00032\b\u0010\u0004\u001a\u0004\u0018\u00010\u0005H\u0002J\b\u0010\u001f\u001a\u00020\u001dH\u0014J\u000e\u0010 \u001a\u00020\u001d2\u0006\u0010!\u001a\u00020\u000bJ\u0014\u0010\"\u001a\u00020\u001d2\f\u0010#\u001a\b\u0012\u0004\u0012\u00020$0\nR\"\u0010\t\u001a\n\u0012\u0004\u0012\u00020\u000b\u0018\u00010\nX\u0080\u000e¢\u0006\u000e\n\0\u001a\u0004\b\f\u0010\r\"\u0004\b\u000e\u0010\u000fR\u001a\u0010\u0010\u001a\u00020\u0011X\u0080.¢\u0006\u000e\n\0\u001a\u0004\b\u0012\u0010\u0013\"\u0004\b\u0014\u0010\u0015R\u001a\u0010\u0016\u001a\u00020\u0017X\u0080.¢\u0006\u000e\n\0\u001a\u0004\b\u0018\u0010\u0019\"\u0004\b\u001a\u0010\u001b¨\u0006%", d2 = {"Lcom/sysabex/paycell/v2/widgets/MenuSelectionItemView;", "Landroidx/constraintlayout/widget/ConstraintLayout;", "context", "Landroid/content/Context;", "attrs", "Landroid/util/AttributeSet;", "defStyleAttr", "", "(Landroid/content/Context;Landroid/util/AttributeSet;I)V", "categoryNames", "Ljava/util/ArrayList;", "", "getCategoryNames$app_liveSysabexRelease", "()Ljava/util/ArrayList;", "setCategoryNames$app_liveSysabexRelease", "(Ljava/util/ArrayList;)V", "menuItemImg", "Lcom/sysabex/paycell/widgets/TextCircularImageView;", "getMenuItemImg$app_liveSysabexRelease", "()Lcom/sysabex/paycell/widgets/TextCircularImageView;", "setMenuItemImg$app_liveSysabexRelease", "(Lcom/sysabex/paycell/widgets/TextCircularImageView;)V", "menuItemTv", "Landroid/widget/TextView;", "getMenuItemTv$app_liveSysabexRelease", "()Landroid/widget/TextView;", "setMenuItemTv$app_liveSysabexRelease", "(Landroid/widget/TextView;)V", "inflate", "", "initialize", "onFinishInflate", "setMenuItemText", "name", "setOperationNamesList", "categories", "Lcom/sysabex/paycell/data/models/response/Category;", "app_liveSysabexRelease"}, k = 1, mv = {1, 1, 15})
public final class MenuSelectionItemView extends ConstraintLayout {
    private HashMap viewCache;
    @Nullable
    private ArrayList<String> categoryNames = new ArrayList<>();
    @NotNull
    public TextCircularImageView menuItemImg;
    @NotNull
    public TextView menuItemTv;

    private final void inflate() {
        View layout = View.inflate(getContext(), R.layout.paycell_v2_menu_list_item, this);
        ButterKnife.bind(this, layout);
        View iconView = findViewById(R.id.menu_item_circular_ic);
        Intrinsics.checkExpressionValueIsNotNull(iconView, "findViewById(R.id.menu_item_circular_ic)");
        this.menuItemImg = (TextCircularImageView) iconView;
        View nameView = findViewById(R.id.menu_item_name_tv);
        Intrinsics.checkExpressionValueIsNotNull(nameView, "findViewById(R.id.menu_item_name_tv)");
        this.menuItemTv = (TextView) nameView;
    }

    private final void initialize(Context context, AttributeSet attributeSet) {
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.MenuSelectionItemView);
        attributes.recycle();
    }

    @Nullable
    public final ArrayList<String> getCategoryNames$app_liveSysabexRelease() {
        return this.categoryNames;
    }

    @NotNull
    public final TextCircularImageView getMenuItemImg$app_liveSysabexRelease() {
        TextCircularImageView textCircularImageView = this.menuItemImg;
        if (textCircularImageView != null) {
            return textCircularImageView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("menuItemImg");
        throw null;
    }

    @NotNull
    public final TextView getMenuItemTv$app_liveSysabexRelease() {
        TextView textView = this.menuItemTv;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("menuItemTv");
        throw null;
    }

    @JvmOverloads
    public MenuSelectionItemView(@NotNull Context context) {
        this(context, null, 0, 6, null);
    }

    @JvmOverloads
    public MenuSelectionItemView(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public final void setCategoryNames$app_liveSysabexRelease(@Nullable ArrayList<String> arrayList) {
        this.categoryNames = arrayList;
    }

    public final void setMenuItemImg$app_liveSysabexRelease(@NotNull TextCircularImageView textCircularImageView) {
        Intrinsics.checkParameterIsNotNull(textCircularImageView, "<set-?>");
        this.menuItemImg = textCircularImageView;
    }

    public final void setMenuItemText(@NotNull String name) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        TextView textView = this.menuItemTv;
        if (textView != null) {
            textView.setText(name);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("menuItemTv");
            throw null;
        }
    }

    public final void setMenuItemTv$app_liveSysabexRelease(@NotNull TextView textView) {
        Intrinsics.checkParameterIsNotNull(textView, "<set-?>");
        this.menuItemTv = textView;
    }

    public final void setOperationNamesList(@NotNull ArrayList<Category> categories) {
        Intrinsics.checkParameterIsNotNull(categories, "categories");
        for (Category category : categories) {
            ArrayList<String> names = this.categoryNames;
            if (names != null) {
                Intrinsics.checkExpressionValueIsNotNull(category, "category");
                names.add(category.getName());
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }

    @JvmOverloads
    public MenuSelectionItemView(@NotNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        initialize(context, attributeSet);
        inflate();
    }

    // Bits in mask mark which arguments fall back to their defaults.
    public MenuSelectionItemView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    // Looks a view up by id once and keeps it in the cache.
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public void clearFindViewByIdCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }
}
