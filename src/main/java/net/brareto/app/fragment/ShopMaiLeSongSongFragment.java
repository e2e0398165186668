package net.brareto.app.fragment;

/**
 * 送品碎片：与买品页相同的列表
 */
public class ShopMaiLeSongSongFragment extends ShopMaiLeSongBuyFragment {
}
