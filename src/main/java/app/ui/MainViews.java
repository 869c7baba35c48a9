package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;

/** Görünüm bileşenlerini tek sınıfta toplayan view container. */
public final class MainViews {
    /**
     * Fields are typed as View or TextView so that both layouts below can fill them.
     */
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;
    public final MaterialButton tertiaryButton;
    public final View cardView;
    public final TextView titleText;
    public final View sliderView;
    public final TextView subtitleText;
    public final TextView summaryText;
    public final MaterialToolbar toolbar;
    public final MaterialButton quaternaryButton;
    public final TextView footerText;
    public final TextView hintText;
    public final SwitchMaterial switchControl;

    /**
     * In this layout several text fields are Chips or MaterialButtons, which are TextView
     * subclasses. root is not stored. The parameter order differs from the field order, so callers
     * must follow this signature position by position.
     */
    public MainViews(NestedScrollView root,
                     Chip cardView,
                     SwitchMaterial switchControl,
                     Chip titleText,
                     Chip sliderView,
                     MaterialButton primaryButton,
                     MaterialButton secondaryButton,
                     MaterialButton tertiaryButton,
                     MaterialButton quaternaryButton,
                     MaterialButton footerText,
                     Chip subtitleText,
                     MaterialButton hintText,
                     MaterialToolbar toolbar,
                     Chip summaryText) {
        this.cardView = cardView;
        this.switchControl = switchControl;
        this.titleText = titleText;
        this.sliderView = sliderView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.quaternaryButton = quaternaryButton;
        this.footerText = footerText;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
        this.toolbar = toolbar;
        this.summaryText = summaryText;
    }

    /**
     * The second layout supplies a card and a slider for cardView and sliderView. root is again
     * not stored, and the parameter order differs from the first constructor.
     */
    public MainViews(NestedScrollView root, MaterialButton primaryButton, MaterialButton secondaryButton, MaterialButton tertiaryButton, MaterialCardView cardView, TextView titleText, Slider sliderView, TextView subtitleText, TextView summaryText, MaterialToolbar toolbar, MaterialButton quaternaryButton, TextView footerText, TextView hintText, SwitchMaterial switchControl) {
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.cardView = cardView;
        this.titleText = titleText;
        this.sliderView = sliderView;
        this.subtitleText = subtitleText;
        this.summaryText = summaryText;
        this.toolbar = toolbar;
        this.quaternaryButton = quaternaryButton;
        this.footerText = footerText;
        this.hintText = hintText;
        this.switchControl = switchControl;
    }
}
