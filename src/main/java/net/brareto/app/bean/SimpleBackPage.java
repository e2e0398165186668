/*
 * Ties each page to an int value, a string resource used as its title and the class to show.
 * getPageByValue turns a stored int back into a page. The values shown are unique but not
 * contiguous, so a lookup for a gap returns null. The setters change the enum constant itself,
 * which is shared by every caller in the process, so a setValue or setClz call alters what every
 * later lookup sees.
 */
package net.brareto.app.bean;

import com.brareto.app.R;

import net.brareto.app.fragment.AlterPasswordFragment;
import net.brareto.app.fragment.BrowserFragment;
import net.brareto.app.fragment.CartPayFragment;
import net.brareto.app.fragment.CityListFragment;
import net.brareto.app.fragment.ConvertCowFragment;
import net.brareto.app.fragment.DetailFragment;
import net.brareto.app.fragment.ForgetPasswordFragment;
import net.brareto.app.fragment.GoodsDetailsFragment;
import net.brareto.app.fragment.GoodsImageFragment;
import net.brareto.app.fragment.GoodsListFragment;
import net.brareto.app.fragment.GoodsSearchFragment;
import net.brareto.app.fragment.LuckPanFragment;
import net.brareto.app.fragment.MyBankAddFragment;
import net.brareto.app.fragment.MyBankFragment;
import net.brareto.app.fragment.MyBankSelectedFragment;
import net.brareto.app.fragment.MyMessageFragment;
import net.brareto.app.fragment.MyTuiGuangCattleFragment;
import net.brareto.app.fragment.MyTuiGuangPromotionFragment;
import net.brareto.app.fragment.MyTuijianFragment;
import net.brareto.app.fragment.OrderFragment;
import net.brareto.app.fragment.Page2Fragment;
import net.brareto.app.fragment.Page3Fragment;
import net.brareto.app.fragment.PasswordManagerAlterFragment;
import net.brareto.app.fragment.PasswordManagerForgetFragment;
import net.brareto.app.fragment.PasswordManagerFragment;
import net.brareto.app.fragment.PasswordSetFragment;
import net.brareto.app.fragment.PasswordSetWithdrawFragment;
import net.brareto.app.fragment.PayFragment;
import net.brareto.app.fragment.PersonageFragment;
import net.brareto.app.fragment.RechargeGoldFragment;
import net.brareto.app.fragment.RechargeTicketFragment;
import net.brareto.app.fragment.RecieverAddressAddFragment;
import net.brareto.app.fragment.RecieverAdressManageFragment;
import net.brareto.app.fragment.RegisterFragment;
import net.brareto.app.fragment.SettingFragment;
import net.brareto.app.fragment.ShopBannerShowFragment;
import net.brareto.app.fragment.ShopMaiLeSongViewPagerFragment;
import net.brareto.app.fragment.SuggestionFragment;
import net.brareto.app.fragment.WithdrawFragment;

public enum SimpleBackPage {
	/**
	 * Value 1 opens GoodsDetailsFragment with R.string.shop_details as its title.
	 */
	SHOPDETAILS(1, R.string.shop_details, GoodsDetailsFragment.class),
	CITYS(2,R.string.citys,CityListFragment.class),
	GOODSLIST(3,R.string.goodslist,GoodsListFragment.class),
	GOODSLISTSEARCH(4,R.string.goodslistsrearch,GoodsSearchFragment.class),
	GOODSCART(5,R.string.goodscart,Page3Fragment.class),
	CARTPAY(6,R.string.cart_pay,CartPayFragment.class),
	ASSESS(7,R.string.assess,GoodsImageFragment.class),
	MYPROMOTION(8,R.string.promotion,MyTuiGuangPromotionFragment.class),
	CATTLE(9,R.string.cattle,MyTuiGuangCattleFragment.class),
	GOODSTYPE(10,R.string.goodstype,Page2Fragment.class),
	ORDER(11,R.string.order,OrderFragment.class),
	
	/**
	 * Values 12 and 13 belong to no page, so getPageByValue returns null for them.
	 */
	ADDRESSADD(14, R.string.add_address,RecieverAddressAddFragment.class),
	/**
	 * Value 15 is skipped between ADDRESSADD and this entry.
	 */
	MANAGEADDRESS(16, R.string.manage_address,RecieverAdressManageFragment.class),
	
	RECHARGEGOLD(17,R.string.rechargegold,RechargeGoldFragment.class),
	RECHARGETICKET(18,R.string.rechargeticket,RechargeTicketFragment.class),
	WITHDRAW(19,R.string.rechargebanance, WithdrawFragment.class),
	CONVERT(20,R.string.convert2,ConvertCowFragment.class),
	DETAIL(21,R.string.details,DetailFragment.class),
	/**
	 * Values 22 and 23 are unused, and lookups for them return null.
	 */
	MYBANK(24, R.string.my_bank,MyBankFragment.class),
	BANKADD(25, R.string.bank_add,MyBankAddFragment.class),
	BANKSELECTED(26, R.string.bank_selected,MyBankSelectedFragment.class),
	SETPAW(27, R.string.set_paw,PasswordSetFragment.class),
	
	SETTING(28,R.string.setting,SettingFragment.class),
	TUIJIAN(29,R.string.tuijian,MyTuijianFragment.class),
	REGISTER(30,R.string.register,RegisterFragment.class),
	PERSONAGE(31,R.string.personage,PersonageFragment.class),
	ALTERPASSWORD(32,R.string.alterpassword,AlterPasswordFragment.class),
	FORGETPASSWORD(33,R.string.forgetpassword,ForgetPasswordFragment.class),
	SUGGESTION(34,R.string.suggestions,SuggestionFragment.class),
	MYMESSAGE(35,R.string.mymessage,MyMessageFragment.class),
	
	LUCKPAN(36,R.string.luckpan,LuckPanFragment.class),
	PASSWORDMANAGER(37,R.string.manager,PasswordManagerFragment.class),
	/**
	 * The values jump from 37 to 52, and 38 through 51 and 53 match no page.
	 */
	SHOPMAILESONG(52,R.string.shop_mailesong, ShopMaiLeSongViewPagerFragment.class),
	BROWSER(54,R.string.app_name,BrowserFragment.class),
	
	/**
	 * Pay, Banner and the two ManagetPassword entries use mixed-case names, which valueOf(String)
	 * must match exactly.
	 */
	Pay(60,R.string.orderpay,PayFragment.class),
	Banner(65, R.string.shop_banner,ShopBannerShowFragment.class),
	ManagetPasswordForget(66, R.string.PasswordManagerForget,PasswordManagerForgetFragment.class),
	ManagetPasswordAlter(67, R.string.PasswordManagerAlter,PasswordManagerAlterFragment.class),
	/**
	 * Shares R.string.set_paw with SETPAW, so both pages show the same title while opening
	 * different fragments.
	 */
	SETPAWWITH(68, R.string.set_paw,PasswordSetWithdrawFragment.class);
	
	/**
	 * The key matched by getPageByValue; each constant's value differs as declared.
	 */
	private int value;
	private int title;
	/**
	 * Class<?> is unbounded, so nothing here checks what type the class is.
	 */
	private Class<?> clz;

	SimpleBackPage(int val, int title, Class<?> clz) {
		this.value = val;
		this.title = title;
		this.clz = clz;
	}

	public int getTitle() {
		return title;
	}

	/**
	 * Changes the title for every user of this constant for the rest of the process.
	 */
	public void setTitle(int title) {
		this.title = title;
	}

	public Class<?> getClz() {
		return clz;
	}

	public void setClz(Class<?> clz) {
		this.clz = clz;
	}

	public int getValue() {
		return value;
	}

	/**
	 * After a change, getPageByValue finds the page by its new value. If two constants then share
	 * a value, the one declared first wins.
	 */
	public void setValue(int value) {
		this.value = value;
	}

	/**
	 * Scans values() in declaration order. For example, getPageByValue(52) returns SHOPMAILESONG
	 * and getPageByValue(12) returns null.
	 */
	public static SimpleBackPage getPageByValue(int val) {
		for (SimpleBackPage page : values()) {
			if (page.getValue() == val) {
				return page;
			}
		}
		return null;
	}
}
