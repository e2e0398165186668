/*
 * Binds the views of Page1Fragment's layout to its fields, and clears them again. inject looks up
 * each of 51 view ids in the given source through ButterKnife's Finder, casts each view to the
 * declared type of the matching field and stores it on the target. reset sets the same 51 fields
 * back to null in the same order. ButterKnife.inject(this, view) in the fragment's onCreateView
 * reaches inject, so every field is set before onViewCreated reads them. The quoted text in each
 * call only names the field in the error that a failed lookup or cast raises.
 */
package net.brareto.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brareto.app.R;

/**
 * Bounding T by Page1Fragment lets inject and reset write the fragment's package-private fields
 * directly, which works because this class sits in the same package.
 */
public class Page1Fragment$$ViewInjector<T extends Page1Fragment> implements ButterKnife.Injector<T> {
    /**
     * Runs the lookups in declaration order and stops at the first failure. findRequiredView
     * throws when the id is absent from source, and castView throws when the view found is not the
     * field's type. A layout missing any one of these ids therefore leaves the fragment partly
     * bound, with the exception passed to the caller.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each value lives only until the next castView
        // stores it in its field.
        View view;
        view = finder.findRequiredView(source, R.id.fragmentpage1_city, "field 'locationCity'");
        // castView returns the view typed as the field receiving it, here TextView, through
        // generic inference on the assignment.
        target.locationCity = finder.castView(view, R.id.fragmentpage1_city, "field 'locationCity'");
        view = finder.findRequiredView(source, R.id.fragmentpage1_random3, "field 'textView_Random3'");
        target.textView_Random3 = finder.castView(view, R.id.fragmentpage1_random3, "field 'textView_Random3'");
        view = finder.findRequiredView(source, R.id.fragmentpage1_random, "field 'textView_Random'");
        target.textView_Random = finder.castView(view, R.id.fragmentpage1_random, "field 'textView_Random'");
        view = finder.findRequiredView(source, R.id.fragmentpage1_random2, "field 'textView_Random2'");
        target.textView_Random2 = finder.castView(view, R.id.fragmentpage1_random2, "field 'textView_Random2'");
        // The banner carousel and its dot indicator. The fragment connects the indicator to the
        // carousel after each successful load, so both ids must exist even when no banners come
        // back.
        view = finder.findRequiredView(source, R.id.banner_view, "field 'banner_view'");
        target.banner_view = finder.castView(view, R.id.banner_view, "field 'banner_view'");
        view = finder.findRequiredView(source, R.id.banner_indicator_layout, "field 'banner_indicator_layout'");
        target.banner_indicator_layout = finder.castView(view, R.id.banner_indicator_layout, "field 'banner_indicator_layout'");
        // Clickable containers. Location and search open pickers, and the four entry tiles fan,
        // song, phone and shangcheng open fixed banner pages from the fragment's onClick.
        view = finder.findRequiredView(source, R.id.fragmentpage1_location, "field 'linearLayout_location'");
        target.linearLayout_location = finder.castView(view, R.id.fragmentpage1_location, "field 'linearLayout_location'");
        view = finder.findRequiredView(source, R.id.fragmentpage1_search, "field 'linear_Search'");
        target.linear_Search = finder.castView(view, R.id.fragmentpage1_search, "field 'linear_Search'");
        view = finder.findRequiredView(source, R.id.fragmentpage1_fan, "field 'linearLayout_Fan'");
        target.linearLayout_Fan = finder.castView(view, R.id.fragmentpage1_fan, "field 'linearLayout_Fan'");
        view = finder.findRequiredView(source, R.id.fragmentpage1_song, "field 'linearLayout_Song'");
        target.linearLayout_Song = finder.castView(view, R.id.fragmentpage1_song, "field 'linearLayout_Song'");
        view = finder.findRequiredView(source, R.id.fragmentpage1_phone, "field 'linearLayout_Phone'");
        target.linearLayout_Phone = finder.castView(view, R.id.fragmentpage1_phone, "field 'linearLayout_Phone'");
        view = finder.findRequiredView(source, R.id.fragmentpage1_shangcheng, "field 'linearLayout_ShangCheng'");
        target.linearLayout_ShangCheng = finder.castView(view, R.id.fragmentpage1_shangcheng, "field 'linearLayout_ShangCheng'");
        // The five containers of the first category row. The fragment attaches its click listener
        // to these containers rather than to the images inside them, so onClick switches on these
        // ids.
        view = finder.findRequiredView(source, R.id.fragmentpage1_moblell_1, "field 'linearLayout_Moble1'");
        target.linearLayout_Moble1 = finder.castView(view, R.id.fragmentpage1_moblell_1, "field 'linearLayout_Moble1'");
        view = finder.findRequiredView(source, R.id.fragmentpage1_moblell_2, "field 'linearLayout_Moble2'");
        target.linearLayout_Moble2 = finder.castView(view, R.id.fragmentpage1_moblell_2, "field 'linearLayout_Moble2'");
        view = finder.findRequiredView(source, R.id.fragmentpage1_moble_3, "field 'linearLayout_Moble3'");
        target.linearLayout_Moble3 = finder.castView(view, R.id.fragmentpage1_moble_3, "field 'linearLayout_Moble3'");
        view = finder.findRequiredView(source, R.id.fragmentpage1_moble_4, "field 'linearLayout_Moble4'");
        target.linearLayout_Moble4 = finder.castView(view, R.id.fragmentpage1_moble_4, "field 'linearLayout_Moble4'");
        view = finder.findRequiredView(source, R.id.fragmentpage1_moble_5, "field 'linearLayout_Moble5'");
        target.linearLayout_Moble5 = finder.castView(view, R.id.fragmentpage1_moble_5, "field 'linearLayout_Moble5'");
        // imageView_Moble1 is a plain ImageView while the other four in its row are
        // RadioImageView. castView checks each against its field's type, so the layout must use
        // a matching view class.
        view = finder.findRequiredView(source, R.id.fragmentpage1_mobleim_1, "field 'imageView_Moble1'");
        target.imageView_Moble1 = finder.castView(view, R.id.fragmentpage1_mobleim_1, "field 'imageView_Moble1'");
        view = finder.findRequiredView(source, R.id.fragmentpage1_mobleim_2, "field 'imageView_Moble2'");
        target.imageView_Moble2 = finder.castView(view, R.id.fragmentpage1_mobleim_2, "field 'imageView_Moble2'");
        view = finder.findRequiredView(source, R.id.fragmentpage1_mobleim_3, "field 'imageView_Moble3'");
        target.imageView_Moble3 = finder.castView(view, R.id.fragmentpage1_mobleim_3, "field 'imageView_Moble3'");
        view = finder.findRequiredView(source, R.id.fragmentpage1_mobleim_4, "field 'imageView_Moble4'");
        target.imageView_Moble4 = finder.castView(view, R.id.fragmentpage1_mobleim_4, "field 'imageView_Moble4'");
        view = finder.findRequiredView(source, R.id.fragmentpage1_mobleim_5, "field 'imageView_Moble5'");
        target.imageView_Moble5 = finder.castView(view, R.id.fragmentpage1_mobleim_5, "field 'imageView_Moble5'");
        // The six containers of the preferential group; n_5 and n_6 are looked up before nll_1 to
        // nll_4, which only decides which missing id is reported first.
        view = finder.findRequiredView(source, R.id.fragmentpage1_n_5, "field 'linearLayout_N5'");
        target.linearLayout_N5 = finder.castView(view, R.id.fragmentpage1_n_5, "field 'linearLayout_N5'");
        view = finder.findRequiredView(source, R.id.fragmentpage1_n_6, "field 'linearLayout_N6'");
        target.linearLayout_N6 = finder.castView(view, R.id.fragmentpage1_n_6, "field 'linearLayout_N6'");
        view = finder.findRequiredView(source, R.id.fragmentpage1_nll_1, "field 'linearLayout_N1'");
        target.linearLayout_N1 = finder.castView(view, R.id.fragmentpage1_nll_1, "field 'linearLayout_N1'");
        view = finder.findRequiredView(source, R.id.fragmentpage1_nll_2, "field 'linearLayout_N2'");
        target.linearLayout_N2 = finder.castView(view, R.id.fragmentpage1_nll_2, "field 'linearLayout_N2'");
        view = finder.findRequiredView(source, R.id.fragmentpage1_nll_3, "field 'linearLayout_N3'");
        target.linearLayout_N3 = finder.castView(view, R.id.fragmentpage1_nll_3, "field 'linearLayout_N3'");
        view = finder.findRequiredView(source, R.id.fragmentpage1_nll_4, "field 'linearLayout_N4'");
        target.linearLayout_N4 = finder.castView(view, R.id.fragmentpage1_nll_4, "field 'linearLayout_N4'");
        // Images of the preferential group. Nb1 and Nb4 are plain ImageView and the other four are
        // RadioImageView, so each layout view must match its field's class. The id for Nb5 ends in
        // 5s.
        view = finder.findRequiredView(source, R.id.fragmentpage1_nim_1, "field 'imageView_Nb1'");
        target.imageView_Nb1 = finder.castView(view, R.id.fragmentpage1_nim_1, "field 'imageView_Nb1'");
        view = finder.findRequiredView(source, R.id.fragmentpage1_nim_2, "field 'imageView_Nb2'");
        target.imageView_Nb2 = finder.castView(view, R.id.fragmentpage1_nim_2, "field 'imageView_Nb2'");
        view = finder.findRequiredView(source, R.id.fragmentpage1_nim_3, "field 'imageView_Nb3'");
        target.imageView_Nb3 = finder.castView(view, R.id.fragmentpage1_nim_3, "field 'imageView_Nb3'");
        view = finder.findRequiredView(source, R.id.fragmentpage1_nim_4, "field 'imageView_Nb4'");
        target.imageView_Nb4 = finder.castView(view, R.id.fragmentpage1_nim_4, "field 'imageView_Nb4'");
        view = finder.findRequiredView(source, R.id.fragmentpage1_nim_5s, "field 'imageView_Nb5'");
        target.imageView_Nb5 = finder.castView(view, R.id.fragmentpage1_nim_5s, "field 'imageView_Nb5'");
        view = finder.findRequiredView(source, R.id.fragmentpage1_nim_6, "field 'imageView_Nb6'");
        target.imageView_Nb6 = finder.castView(view, R.id.fragmentpage1_nim_6, "field 'imageView_Nb6'");
        // Second and third category rows. Here the image views themselves take clicks, so their
        // ids, not container ids, are the cases in the fragment's onClick. The fifth field is
        // spelled imageView_girl5 in lower case, and reset uses the same spelling.
        view = finder.findRequiredView(source, R.id.fragmentpage1_girlim_1, "field 'imageView_Girl1'");
        target.imageView_Girl1 = finder.castView(view, R.id.fragmentpage1_girlim_1, "field 'imageView_Girl1'");
        view = finder.findRequiredView(source, R.id.fragmentpage1_girlim_2, "field 'imageView_Girl2'");
        target.imageView_Girl2 = finder.castView(view, R.id.fragmentpage1_girlim_2, "field 'imageView_Girl2'");
        view = finder.findRequiredView(source, R.id.fragmentpage1_girlim_3, "field 'imageView_Girl3'");
        target.imageView_Girl3 = finder.castView(view, R.id.fragmentpage1_girlim_3, "field 'imageView_Girl3'");
        view = finder.findRequiredView(source, R.id.fragmentpage1_girlim_4, "field 'imageView_Girl4'");
        target.imageView_Girl4 = finder.castView(view, R.id.fragmentpage1_girlim_4, "field 'imageView_Girl4'");
        view = finder.findRequiredView(source, R.id.fragmentpage1_girlim_5, "field 'imageView_girl5'");
        target.imageView_girl5 = finder.castView(view, R.id.fragmentpage1_girlim_5, "field 'imageView_girl5'");
        view = finder.findRequiredView(source, R.id.fragmentpage1_replaceim_1, "field 'imageView_Replace1'");
        target.imageView_Replace1 = finder.castView(view, R.id.fragmentpage1_replaceim_1, "field 'imageView_Replace1'");
        view = finder.findRequiredView(source, R.id.fragmentpage1_replaceim_2, "field 'imageView_Replace2'");
        target.imageView_Replace2 = finder.castView(view, R.id.fragmentpage1_replaceim_2, "field 'imageView_Replace2'");
        view = finder.findRequiredView(source, R.id.fragmentpage1_replaceim_3, "field 'imageView_Replace3'");
        target.imageView_Replace3 = finder.castView(view, R.id.fragmentpage1_replaceim_3, "field 'imageView_Replace3'");
        view = finder.findRequiredView(source, R.id.fragmentpage1_replaceim_4, "field 'imageView_Replace4'");
        target.imageView_Replace4 = finder.castView(view, R.id.fragmentpage1_replaceim_4, "field 'imageView_Replace4'");
        view = finder.findRequiredView(source, R.id.fragmentpage1_replaceim_5, "field 'imageView_Replace5'");
        target.imageView_Replace5 = finder.castView(view, R.id.fragmentpage1_replaceim_5, "field 'imageView_Replace5'");
        // The four more containers; in the fragment the second to fourth open the goods lists of
        // the first to third category.
        view = finder.findRequiredView(source, R.id.fragmentpage1_more, "field 'linearLayout_More'");
        target.linearLayout_More = finder.castView(view, R.id.fragmentpage1_more, "field 'linearLayout_More'");
        view = finder.findRequiredView(source, R.id.fragmentpage1_more2, "field 'linearLayout_More2'");
        target.linearLayout_More2 = finder.castView(view, R.id.fragmentpage1_more2, "field 'linearLayout_More2'");
        view = finder.findRequiredView(source, R.id.fragmentpage1_more3, "field 'linearLayout_More3'");
        target.linearLayout_More3 = finder.castView(view, R.id.fragmentpage1_more3, "field 'linearLayout_More3'");
        view = finder.findRequiredView(source, R.id.fragmentpage1_more4, "field 'linearLayout_More4'");
        target.linearLayout_More4 = finder.castView(view, R.id.fragmentpage1_more4, "field 'linearLayout_More4'");
        // The pull-to-refresh wrapper and the network-error panel with its retry text. The
        // fragment shows one and hides the other, depending on connectivity and on how the last
        // request ended.
        view = finder.findRequiredView(source, R.id.id_swiperefreshLayout, "field 'swiperefreshlayout'");
        target.swiperefreshlayout = finder.castView(view, R.id.id_swiperefreshLayout, "field 'swiperefreshlayout'");
        view = finder.findRequiredView(source, R.id.ll_network_error, "field 'll_network_error'");
        target.ll_network_error = finder.castView(view, R.id.ll_network_error, "field 'll_network_error'");
        view = finder.findRequiredView(source, R.id.tv_network_error, "field 'tv_network_error'");
        // The retry text inside the error panel; the fragment sets a new click listener on it in
        // every onResume.
        target.tv_network_error = finder.castView(view, R.id.tv_network_error, "field 'tv_network_error'");
    }
    /**
     * Sets to null exactly the 51 fields inject assigns, in the same order, so a field added to
     * one method needs the matching line in the other. Nothing else on the target or its views
     * changes: listeners, adapters and tags stay attached to the view objects themselves.
     */
    @Override public void reset(T target) {
        target.locationCity = null;
        target.textView_Random3 = null;
        target.textView_Random = null;
        target.textView_Random2 = null;
        // After this, the fragment's onStart and onStop find banner_view null and skip the
        // carousel calls, because both test it before use.
        target.banner_view = null;
        target.banner_indicator_layout = null;
        target.linearLayout_location = null;
        target.linear_Search = null;
        target.linearLayout_Fan = null;
        target.linearLayout_Song = null;
        target.linearLayout_Phone = null;
        target.linearLayout_ShangCheng = null;
        target.linearLayout_Moble1 = null;
        target.linearLayout_Moble2 = null;
        target.linearLayout_Moble3 = null;
        target.linearLayout_Moble4 = null;
        target.linearLayout_Moble5 = null;
        target.imageView_Moble1 = null;
        target.imageView_Moble2 = null;
        target.imageView_Moble3 = null;
        target.imageView_Moble4 = null;
        target.imageView_Moble5 = null;
        target.linearLayout_N5 = null;
        target.linearLayout_N6 = null;
        target.linearLayout_N1 = null;
        target.linearLayout_N2 = null;
        target.linearLayout_N3 = null;
        target.linearLayout_N4 = null;
        target.imageView_Nb1 = null;
        target.imageView_Nb2 = null;
        target.imageView_Nb3 = null;
        target.imageView_Nb4 = null;
        target.imageView_Nb5 = null;
        target.imageView_Nb6 = null;
        target.imageView_Girl1 = null;
        target.imageView_Girl2 = null;
        target.imageView_Girl3 = null;
        target.imageView_Girl4 = null;
        target.imageView_girl5 = null;
        target.imageView_Replace1 = null;
        target.imageView_Replace2 = null;
        target.imageView_Replace3 = null;
        target.imageView_Replace4 = null;
        target.imageView_Replace5 = null;
        target.linearLayout_More = null;
        target.linearLayout_More2 = null;
        target.linearLayout_More3 = null;
        target.linearLayout_More4 = null;
        target.swiperefreshlayout = null;
        target.ll_network_error = null;
        target.tv_network_error = null;
    }
}
