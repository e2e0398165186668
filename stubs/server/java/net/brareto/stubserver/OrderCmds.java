/*
 * Runs order, payment and address commands directly on the in-memory Store, throwing Fail with a
 * message for any broken rule and returning false for a command it does not know.
 */
package net.brareto.stubserver;

import com.alibaba.fastjson.JSONObject;

import net.brareto.stubserver.ShopServer.Fail;
import net.brareto.stubserver.ShopServer.Req;
import net.brareto.stubserver.Store.Addr;
import net.brareto.stubserver.Store.CartLine;
import net.brareto.stubserver.Store.Order;
import net.brareto.stubserver.Store.User;

import java.util.ArrayList;
import java.util.List;

import static net.brareto.stubserver.Store.cents;
import static net.brareto.stubserver.Store.money;
import static net.brareto.stubserver.Store.o;

/** Order, payment and address commands of the stand-in shop server. */
final class OrderCmds {
	static boolean run(String cmd, Req r) {
		Store st = r.st;
		User u;
		switch (cmd) {
		case "19": {
			u = r.user();
			List<CartLine> lines = ShopCmds.lines(st, u, r.s("cartIDs"));
			Addr def = null;
			for (Addr a : st.addrs) if (a.user == u.id && a.def) def = a;
			r.put("freight", money(freight(lines)));
			r.put("userAddress", def != null ? addr(def) : o("userAddressID", 0, "isDefault", false, "sName", "", "sPhone", "", "sCall", "",
					"sPost", "", "sAddress", "", "sAddreFull", ""));
			r.put("list", ShopCmds.groups(st, lines, r.base));
			break;
		}
		case "47": {
			u = r.user();
			List<CartLine> lines = ShopCmds.lines(st, u, r.s("cartIDs"));
			Addr a = address(st, u, r.i("addressID", -1));
			for (CartLine c : lines) {
				if (c.number > Store.stockOf(c.p, c.sku)) throw new Fail(c.p.name + " 库存不足");
				if (c.p.zone == 1 && st.bought(u, c.p)) throw new Fail("新人专享只能购买一次");
			}
			String hide = "H" + Store.stamp() + (st.paySeq++);
			long freight = freight(lines);
			for (CartLine c : lines) {
				Order o = new Order();
				o.id = st.orderSeq++;
				o.user = u.id;
				o.hide = hide;
				o.p = c.p;
				o.sku = c.sku;
				o.number = c.number;
				o.price = Store.skuPrice(c.p, c.sku);
				o.freight = freight;
				freight = 0;
				o.address = addr(a);
				o.time = Store.now();
				st.orders.add(o);
				c.p.stock.put(Store.key(c.sku), Store.stockOf(c.p, c.sku) - c.number);
				c.p.saleNum += c.number;
			}
			st.carts.removeAll(lines);
			r.put("hideOrderID", hide);
			break;
		}
		case "20":
			pay(r, r.user());
			break;
		case "27": {
			u = r.user();
			// Shipping rule: a paid order (待发货) becomes 待收货 when orders are listed brareto.shipSeconds (read then, default 30) seconds after payment.
			long now = System.currentTimeMillis(), ship = Long.getLong("brareto.shipSeconds", 30L) * 1000;
			List<JSONObject> l = new ArrayList<>();
			for (int i = st.orders.size() - 1; i >= 0; i--) {
				Order o = st.orders.get(i);
				if (o.user != u.id) continue;
				if (o.state == 1 && now - o.paidAt >= ship) o.state = 2;
				if (o.state == r.i("state", 0))
					l.add(o("orderID", o.id, "orderState", o.state, "hideOrderID", o.hide, "productID", o.p.id,
							"supplierName", st.supplier(o.p).getString("name"), "imageUrl", Store.pic(o.p, 1, r.base), "productName", o.p.name,
							"sTypeName", Store.skuName(o.sku), "fPrice", money(o.price), "number", o.number, "freight", money(o.freight)));
			}
			r.put("list", ShopCmds.page(l, r.i("pageSize", 10), r.i("pageNum", 1), r));
			break;
		}
		case "29": {
			u = r.user();
			Order o = null;
			for (Order x : st.orders) if (x.user == u.id && String.valueOf(x.id).equals(r.s("orderId"))) o = x;
			if (o == null) throw new Fail("订单不存在");
			int t = r.i("typeID", 0);
			if (t == 1) {
				if (o.state != 0) throw new Fail("只能取消未支付的订单");
				o.state = 4;
				o.p.stock.put(Store.key(o.sku), Store.stockOf(o.p, o.sku) + o.number);
				o.p.saleNum -= o.number;
			} else if (t == 2) {
				if (o.state != 2) throw new Fail(o.state == 1 ? "订单尚未发货" : "该订单不能确认收货");
				o.state = 3;
			} else throw new Fail("操作类型错误");
			break;
		}
		case "33": {
			u = r.user();
			List<JSONObject> l = new ArrayList<>();
			for (int i = st.addrs.size() - 1; i >= 0; i--) if (st.addrs.get(i).user == u.id) l.add(addr(st.addrs.get(i)));
			r.put("list", l);
			break;
		}
		case "34":
		case "36": {
			u = r.user();
			if (r.s("sName").isEmpty() || r.s("sPhone").isEmpty() || r.s("sAddress").isEmpty()) throw new Fail("请填写完整的收货信息");
			Addr a = cmd.equals("34") ? new Addr() : address(st, u, r.i("userAddressID", -1));
			if (cmd.equals("34")) {
				boolean first = true;
				for (Addr x : st.addrs) if (x.user == u.id) first = false;
				a.id = st.addrSeq++;
				a.user = u.id;
				a.def = first;
				st.addrs.add(a);
			}
			a.name = r.s("sName");
			a.phone = r.s("sPhone");
			a.call = r.s("sCall");
			a.post = r.s("sPost");
			a.address = r.s("sAddress");
			a.full = r.s("sAddreFull");
			if (r.b("isDefault")) makeDefault(st, a);
			break;
		}
		case "35": {
			u = r.user();
			Addr a = address(st, u, r.i("userAddressID", -1));
			st.addrs.remove(a);
			if (a.def) for (int i = st.addrs.size() - 1; i >= 0; i--) if (st.addrs.get(i).user == u.id) {
				makeDefault(st, st.addrs.get(i));
				break;
			}
			break;
		}
		case "46":
			makeDefault(st, address(st, r.user(), r.i("userAddressID", -1)));
			break;
		case "48": {
			List<JSONObject> l = new ArrayList<>();
			for (JSONObject c : st.regions) if (c.getIntValue("pid") == r.i("pid", 0))
				l.add(o("cityID", c.getIntValue("id"), "cityName", c.getString("name")));
			r.put("list", l);
			break;
		}
		default:
			return false;
		}
		return true;
	}

	/** PayRequest sends hideOrderID (the whole submitted group, freight included), PayOrderRequest one orderID (goods only, as the order list shows it). */
	private static void pay(Req r, User u) {
		Store st = r.st;
		boolean group = r.has("hideOrderID");
		List<Order> os = new ArrayList<>();
		for (Order o : st.orders)
			if (o.user == u.id && (group ? o.hide.equals(r.s("hideOrderID")) : String.valueOf(o.id).equals(r.s("orderID")))) os.add(o);
		if (os.isEmpty()) throw new Fail("订单不存在");
		long due = 0, quan = 0;
		for (Order o : os) {
			if (o.state != 0) throw new Fail("订单已支付或已关闭");
			due += o.price * o.number + (group ? o.freight : 0);
			if ("4".equals(st.supplier(o.p).getString("type"))) quan += o.price * o.number;
		}
		String no = group ? os.get(0).hide : String.valueOf(os.get(0).id);
		switch (r.i("payType", 0)) {
		case 1:
			r.put("alipayPara", st.alipay(no, os.get(0).p.name + (os.size() > 1 ? " 等" + os.size() + "件商品" : ""),
					r.s("cash").isEmpty() ? due : cents(r.s("cash")), r.base));
			break;
		case 2:
			// The tn is made here from a timestamp and the order number, not obtained from
			// UnionPay.
			r.put("tn", "TN" + Store.stamp() + no);
			break;
		case 3: {
			AccountCmds.payCheck(u, r.s("payPassword"));
			long g = cents(r.s("goldMoney")), b = cents(r.s("bonus"));
			int c = r.i("coupon", 0);
			if (g < 0 || b < 0 || c < 0) throw new Fail("金额格式不正确");
			if (g > u.gold) throw new Fail("牛金余额不足");
			if (b > u.bonus) throw new Fail("奖金余额不足");
			if (c > u.coupon) throw new Fail("券余额不足");
			if (c * 100L > quan) throw new Fail("券只能用于兑换商品");
			if (g + b + c * 100L < due) throw new Fail("支付金额不足");
			if (g + b + c * 100L > due) throw new Fail("支付金额超过订单金额");
			u.gold -= g;
			u.bonus -= b;
			u.coupon -= c;
			Store.clamp(u);
			if (g > 0) st.rec(u, "gold", 15, "订单支付", -g);
			if (b > 0) st.rec(u, "bonus", 15, "订单支付", -b);
			if (c > 0) st.rec(u, "coupon", 26, "券兑换商品", -c);
			for (Order o : os) {
				o.state = 1;
				o.paidAt = System.currentTimeMillis();
			}
			break;
		}
		default:
			throw new Fail("不支持的支付方式");
		}
	}

	private static long freight(List<CartLine> lines) {
		long f = 0;
		for (CartLine c : lines) f = Math.max(f, c.p.freight);
		return f;
	}

	private static Addr address(Store st, User u, int id) {
		for (Addr a : st.addrs) if (a.id == id && a.user == u.id) return a;
		throw new Fail("收货地址不存在");
	}

	private static void makeDefault(Store st, Addr a) {
		for (Addr x : st.addrs) if (x.user == a.user) x.def = x == a;
	}

	static JSONObject addr(Addr a) {
		return o("userAddressID", a.id, "isDefault", a.def, "sName", a.name, "sPhone", a.phone, "sCall", a.call, "sPost", a.post,
				"sAddress", a.address, "sAddreFull", a.full);
	}
}
