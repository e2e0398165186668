/*
 * Runs account commands directly on the in-memory Store, throwing Fail with a message for any
 * broken rule and returning false for a command it does not know.
 */
package net.brareto.stubserver;

import com.alibaba.fastjson.JSONObject;

import net.brareto.stubserver.ShopServer.Fail;
import net.brareto.stubserver.ShopServer.Req;
import net.brareto.stubserver.Store.Card;
import net.brareto.stubserver.Store.Rec;
import net.brareto.stubserver.Store.User;

import java.util.ArrayList;
import java.util.List;

import static net.brareto.stubserver.Store.cents;
import static net.brareto.stubserver.Store.money;
import static net.brareto.stubserver.Store.o;

/** Account, password, bank card and income commands of the stand-in shop server. */
final class AccountCmds {
	static boolean run(String cmd, Req r) {
		Store st = r.st;
		User u;
		switch (cmd) {
		case "1": {
			String m = r.s("mobile"), nick = r.s("nickname").isEmpty() ? m : r.s("nickname");
			if (m.isEmpty() || r.s("password").isEmpty()) throw new Fail("手机号和密码不能为空");
			if (st.byPhone(m) != null) throw new Fail("手机号已注册");
			if (st.find(nick) != null) throw new Fail("昵称已被使用");
			check(st, m, "1", r.s("validateCode"));
			u = st.newUser(m, nick, r.s("password"));
			u.recommend = r.s("recommendMobile");
			if (!r.s("machineCode").isEmpty()) u.machines.add(r.s("machineCode"));
			st.codes.remove(m + "#1");
			break;
		}
		case "2": {
			String m = r.s("mobile"), t = r.s("type");
			if (m.isEmpty()) throw new Fail("手机号不能为空");
			boolean known = "4".equals(t) ? st.find(m) != null : st.byPhone(m) != null;
			if ("1".equals(t) && known) throw new Fail("手机号已注册");
			if (!"1".equals(t) && !known) throw new Fail("该手机号未注册");
			String code = String.format("%06d", st.rnd.nextInt(1000000));
			st.codes.put(m + "#" + t, code);
			// The code is printed to standard output instead of being texted, so a tester reads it
			// from the console.
			System.out.println("SMS code for " + m + " type " + t + ": " + code);
			break;
		}
		case "3":
			check(st, r.s("mobile"), r.s("type"), r.s("validateCode"));
			u = st.find(r.s("mobile"));
			if (u != null && "4".equals(r.s("type"))) u.deviceOk = true;
			break;
		case "4":
			st.sessions.remove(r.s("token"));
			break;
		case "5": {
			u = st.find(r.s("userName"));
			if (u == null || !u.pw.equals(r.s("passWord"))) throw new Fail("用户名或密码错误");
			String mc = r.s("machineCode");
			if (!mc.isEmpty() && !u.machines.contains(mc)) {
				if (!u.deviceOk) throw new Fail("新设备登录请先验证手机");
				u.machines.add(mc);
			}
			u.deviceOk = false;
			r.put("user", st.userJson(u, st.login(u)));
			break;
		}
		case "42": {
			u = st.find(r.s("userName"));
			String mc = r.s("machineCode");
			r.put("isNewMachine", u != null && u.pw.equals(r.s("password")) && !mc.isEmpty() && !u.machines.contains(mc));
			break;
		}
		case "6":
		case "7": {
			String m = r.s("mobile"), t = r.s("type").isEmpty() ? (cmd.equals("6") ? "2" : "5") : r.s("type");
			u = st.byPhone(m);
			if (u == null) throw new Fail("该手机号未注册");
			check(st, m, t, r.s("validateCode"));
			if (cmd.equals("7") && !u.pw.equals(r.s("oldPassword"))) throw new Fail("原密码错误");
			if (r.s("newPassword").isEmpty()) throw new Fail("新密码不能为空");
			u.pw = r.s("newPassword");
			st.logoutAll(u);
			st.codes.remove(m + "#" + t);
			break;
		}
		case "21":
			r.put("user", st.userJson(r.user(), r.s("token")));
			break;
		case "22":
			u = r.user();
			if (r.s("imageUrl").isEmpty()) throw new Fail("头像地址不能为空");
			u.head = r.s("imageUrl");
			r.put("user", st.userJson(u, r.s("token")));
			break;
		case "54":
			u = r.user();
			if (!u.payPw.isEmpty()) throw new Fail("支付密码已设置");
			if (r.s("password").isEmpty()) throw new Fail("支付密码不能为空");
			u.payPw = r.s("password");
			break;
		case "55":
			u = r.user();
			check(st, u.phone, r.s("type"), r.s("validateCode"));
			if (r.s("password").isEmpty()) throw new Fail("支付密码不能为空");
			u.payPw = r.s("password");
			st.codes.remove(u.phone + "#" + r.s("type"));
			break;
		case "56":
			u = r.user();
			payCheck(u, r.s("oldPassword"));
			if (r.s("newPassword").isEmpty()) throw new Fail("支付密码不能为空");
			u.payPw = r.s("newPassword");
			break;
		case "23": {
			u = r.user();
			List<JSONObject> l = new ArrayList<>();
			for (Card c : st.cards)
				if (c.user == u.id) l.add(o("iID", c.id, "BankID", c.bank, "sNumber", c.number, "Contents", st.banks.get(c.bank),
						"sOpenBank", c.openBank, "sPhone", c.phone, "Imgurl", Store.img(r.base, "bank" + c.bank + "_200x200"),
						"SmallImgurl", Store.img(r.base, "bank" + c.bank + "_64x64")));
			r.put("list", l);
			break;
		}
		case "24":
		case "26": {
			u = r.user();
			Card c = cmd.equals("24") ? new Card() : card(st, u, r.i("iID", -1));
			int bank = cmd.equals("24") ? r.i("BankID", 0) : c.bank;
			if (!st.banks.containsKey(bank)) throw new Fail("请选择银行");
			if (!r.s("sNumber").matches("\\d{12,19}")) throw new Fail("银行卡号格式不正确");
			for (Card x : st.cards) if (x != c && x.user == u.id && x.number.equals(r.s("sNumber"))) throw new Fail("该银行卡已添加");
			if (cmd.equals("24")) {
				c.id = st.cardSeq++;
				c.user = u.id;
				st.cards.add(c);
			}
			c.bank = bank;
			c.number = r.s("sNumber");
			c.openBank = r.s("sOpenBank");
			c.phone = r.s("sPhone");
			break;
		}
		case "25":
			st.cards.remove(card(st, r.user(), r.i("iID", -1)));
			break;
		case "31": {
			u = r.user();
			int t = r.i("profitTypeID", 1);
			List<JSONObject> l = new ArrayList<>();
			for (int i = st.recs.size() - 1; i >= 0; i--) {
				Rec c = st.recs.get(i);
				if (c.user != u.id || !(t == 1 ? c.account.equals("bonus") : t == 0 ? c.account.equals("coupon") : c.type == t)) continue;
				boolean n = c.account.equals("coupon");
				l.add(o("Money", n ? String.valueOf(Math.abs(c.money)) : money(Math.abs(c.money)), "AddTime", c.time,
						"BillType", c.money >= 0 ? "收入" : "支出", "TransType", c.trans, "Balance", n ? String.valueOf(c.balance) : money(c.balance)));
			}
			r.put("Amount", t == 0 ? String.valueOf(u.coupon) : money(u.bonus));
			r.put("list", ShopCmds.page(l, r.i("pageSize", 20), r.i("pageNum", 1), r));
			break;
		}
		case "41":
			u = r.user();
			u.pendingFree = !u.freeSpinUsed;
			u.pendingDraw = st.draw();
			r.put("FirstValue", u.pendingFree);
			r.put("DrawAmount", u.pendingDraw);
			break;
		case "51": {
			u = r.user();
			int amount = r.i("DrawAmount", -1);
			if (u.pendingDraw < 0 || amount != u.pendingDraw || r.b("FirstValue") != u.pendingFree) throw new Fail("抽奖结果无效");
			if (u.pendingFree) u.freeSpinUsed = true;
			else {
				if (u.bonus < 500) throw new Fail("余额不足不能进行抽奖");
				u.bonus -= 500;
				Store.clamp(u);
				st.rec(u, "bonus", 27, "兑奖消费", -500);
			}
			u.bonus += amount * 100L;
			u.roulette += amount * 100L;
			u.pendingDraw = -1;
			st.rec(u, "bonus", 13, "大转盘奖金", amount * 100L);
			r.put("BonusReturn", money(u.bonus));
			break;
		}
		case "52": {
			u = r.user();
			Card c = null;
			for (Card x : st.cards) if (x.user == u.id && x.number.equals(r.s("UserBank"))) c = x;
			if (c == null) throw new Fail("银行卡不存在");
			payCheck(u, r.s("PayPwd"));
			long m = cents(r.s("Money"));
			if (m <= 0 || m % 10000 != 0) throw new Fail("提现金额须为100的整数倍");
			if (m > u.roulette) throw new Fail("超出可提现金额");
			if (m > u.bonus) throw new Fail("余额不足");
			u.roulette -= m;
			u.bonus -= m;
			st.rec(u, "bonus", 21, "提现申请", -m);
			break;
		}
		case "53": {
			u = r.user();
			payCheck(u, r.s("PayPwd"));
			long m = cents(r.s("Money"));
			if (m <= 0) throw new Fail("请输入正确金额");
			if (m > u.bonus) throw new Fail("余额不足");
			u.bonus -= m;
			u.gold += m;
			Store.clamp(u);
			st.rec(u, "bonus", 18, "转换牛金", -m);
			st.rec(u, "gold", 18, "奖金转入", m);
			break;
		}
		case "58":
			u = r.user();
			if (r.s("name").isEmpty()) throw new Fail("商品名称不能为空");
			st.recommends.add(o("userID", u.id, "name", r.s("name"), "pageUrl", r.s("pageUrl"), "imageUrl", r.s("imageUrl"),
					"price", r.s("price"), "phone", r.s("phone"), "time", Store.now()));
			break;
		case "59": {
			u = r.user();
			long m = cents(r.s("money"));
			int type = r.i("payType", 0);
			if (m <= 0) throw new Fail("充值金额不正确");
			if (type != 1 && type != 2) throw new Fail("不支持的支付方式");
			String no = "R" + Store.stamp() + (st.paySeq++);
			st.recharges.add(o("outTradeNo", no, "userID", u.id, "money", money(m), "payType", type, "paid", false));
			// The UnionPay tn on the next line is made here from a timestamp and the recharge
			// number, not obtained from UnionPay.
			if (type == 1) r.put("alipayPara", st.alipay(no, "牛金充值", m, r.base));
			else r.put("tn", "TN" + Store.stamp() + no);
			break;
		}
		case "60":
			u = r.user();
			if (r.s("content").isEmpty()) throw new Fail("请输入您的意见或建议");
			st.suggestions.add(o("userID", u.id, "content", r.s("content"), "time", Store.now()));
			break;
		default:
			return false;
		}
		return true;
	}

	static void check(Store st, String mobile, String type, String code) {
		String c = st.codes.get(mobile + "#" + type);
		if (c == null || !c.equals(code)) throw new Fail("验证码错误");
	}

	static void payCheck(User u, String pw) {
		if (u.payPw.isEmpty()) throw new Fail("请先设置支付密码");
		if (!u.payPw.equals(pw)) throw new Fail("支付密码错误");
	}

	private static Card card(Store st, User u, int id) {
		for (Card c : st.cards) if (c.id == id && c.user == u.id) return c;
		throw new Fail("银行卡不存在");
	}
}
