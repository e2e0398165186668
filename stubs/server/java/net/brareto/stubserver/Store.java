package net.brareto.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** In-memory state of the stand-in shop server: the seed catalogue plus what the requests create. */
final class Store {
	static final class Val { int id, group; String name; long add; }
	static final class Group { int id; String name; List<Val> values = new ArrayList<>(); }
	static final class Product {
		int id, saleNum, zone, supplier, productType, pics;
		String name, type, top, site, addTime, freePost;
		long price, freight;
		List<Group> groups;
		Map<String, Integer> stock = new HashMap<>();
	}
	static final class User {
		int id, coupon, pendingDraw = -1;
		String phone, name, pw, payPw = "", head = "", recommend = "";
		boolean promote, deviceOk, freeSpinUsed, pendingFree;
		long gold, bonus, roulette;
		Set<String> machines = new HashSet<>();
	}
	static final class CartLine { int id, user, number; Product p; List<Val> sku; }
	static final class Order { int id, user, number, state; String hide, time; Product p; List<Val> sku; long price, freight, paidAt; JSONObject address; }
	static final class Addr { int id, user; boolean def; String name, phone, call, post, address, full; }
	static final class Card { int id, user, bank; String number, openBank, phone; }
	static final class Rec { int user, type; String account, trans, time; long money, balance; }

	final SecureRandom rnd = new SecureRandom();
	final List<JSONObject> cities, regions, types, banners, comments, intro;
	final List<Integer> preferential = new ArrayList<>();
	final Map<Integer, String> banks = new LinkedHashMap<>();
	final Map<Integer, JSONObject> suppliers = new HashMap<>();
	final Map<Integer, Product> products = new LinkedHashMap<>();
	final Map<Integer, User> users = new LinkedHashMap<>();
	final Map<String, Integer> sessions = new HashMap<>();
	final Map<String, String> codes = new HashMap<>();
	final List<CartLine> carts = new ArrayList<>();
	final List<Order> orders = new ArrayList<>();
	final List<Addr> addrs = new ArrayList<>();
	final List<Card> cards = new ArrayList<>();
	final List<Rec> recs = new ArrayList<>();
	final List<JSONObject> recommends = new ArrayList<>(), recharges = new ArrayList<>(), suggestions = new ArrayList<>();
	final Map<String, byte[]> uploads = new HashMap<>();
	int userSeq = 10001, cartSeq = 1, orderSeq = 1001, addrSeq = 1, cardSeq = 1, uploadSeq = 1, paySeq = 1;

	Store(String seed) {
		JSONObject s = JSON.parseObject(seed, Feature.OrderedField);
		cities = list(s, "cities");
		regions = list(s, "regions");
		types = list(s, "types");
		banners = list(s, "banners");
		comments = list(s, "comments");
		intro = list(s, "intro");
		preferential.addAll(s.getJSONArray("preferential").toJavaList(Integer.class));
		for (JSONObject b : list(s, "banks")) banks.put(b.getIntValue("id"), b.getString("name"));
		for (JSONObject b : list(s, "suppliers")) suppliers.put(b.getIntValue("id"), b);
		Map<String, List<Group>> tpl = new HashMap<>();
		JSONObject t = s.getJSONObject("templates");
		for (String k : t.keySet()) {
			List<Group> gs = new ArrayList<>();
			int v = 0;
			for (JSONObject gj : list(t, k)) {
				Group g = new Group();
				g.id = gs.size() + 1;
				g.name = gj.getString("name");
				for (JSONObject vj : list(gj, "values")) {
					Val x = new Val();
					x.id = ++v;
					x.group = g.id;
					x.name = vj.getString("name");
					x.add = cents(vj.getString("add"));
					g.values.add(x);
				}
				gs.add(g);
			}
			tpl.put(k, gs);
		}
		for (JSONObject pj : list(s, "products")) {
			Product p = new Product();
			p.id = pj.getIntValue("id");
			p.name = pj.getString("name");
			p.type = pj.getString("type");
			for (JSONObject ty : types) if (ty.getString("id").equals(p.type)) p.top = ty.getString("pid");
			p.site = pj.containsKey("site") ? pj.getString("site") : "0";
			p.price = cents(pj.getString("price"));
			p.freight = cents(pj.getString("freight"));
			p.freePost = p.freight == 0 ? "包邮" : "运费" + money(p.freight) + "元";
			p.saleNum = pj.getIntValue("saleNum");
			p.addTime = pj.getString("addTime");
			p.zone = pj.getIntValue("zone");
			p.supplier = pj.containsKey("supplier") ? pj.getIntValue("supplier") : 1;
			p.productType = pj.containsKey("productType") ? pj.getIntValue("productType") : 1;
			p.pics = Math.max(1, pj.getIntValue("pics"));
			p.groups = tpl.containsKey(pj.getString("props")) ? tpl.get(pj.getString("props")) : new ArrayList<Group>();
			JSONObject sk = pj.getJSONObject("skuStock");
			List<List<Val>> combos = new ArrayList<>();
			combos.add(new ArrayList<Val>());
			for (Group g : p.groups) {
				List<List<Val>> next = new ArrayList<>();
				for (List<Val> c : combos) for (Val x : g.values) {
					List<Val> n = new ArrayList<>(c);
					n.add(x);
					next.add(n);
				}
				combos = next;
			}
			for (List<Val> c : combos) {
				String key = key(c);
				p.stock.put(key, sk != null && sk.containsKey(key) ? sk.getIntValue(key) : pj.getIntValue("stock"));
			}
			products.put(p.id, p);
		}
		for (JSONObject uj : list(s, "users")) {
			User u = newUser(uj.getString("phone"), uj.getString("name"), uj.getString("password"));
			u.payPw = uj.getString("payPassword");
			u.promote = uj.getBooleanValue("promote");
			u.gold = cents(uj.getString("gold"));
			u.bonus = cents(uj.getString("bonus"));
			u.roulette = cents(uj.getString("roulette"));
			u.coupon = uj.getIntValue("coupon");
		}
	}

	static List<JSONObject> list(JSONObject o, String key) {
		JSONArray a = o.getJSONArray(key);
		List<JSONObject> l = new ArrayList<>();
		if (a != null) for (int i = 0; i < a.size(); i++) l.add(a.getJSONObject(i));
		return l;
	}

	static JSONObject o(Object... kv) {
		JSONObject j = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
		return j;
	}

	static long cents(String s) {
		if (s == null || s.trim().isEmpty()) return 0;
		try {
			return new BigDecimal(s.trim()).setScale(2, RoundingMode.HALF_UP).movePointRight(2).longValueExact();
		} catch (RuntimeException e) {
			throw new ShopServer.Fail("金额格式不正确");
		}
	}

	static String money(long c) { return BigDecimal.valueOf(c, 2).toPlainString(); }

	static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

	static String stamp() { return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()); }

	static String img(String base, String name) { return base + "/img/" + name + ".png"; }

	User newUser(String phone, String name, String pw) {
		User u = new User();
		u.id = userSeq++;
		u.phone = phone;
		u.name = name;
		u.pw = pw;
		users.put(u.id, u);
		return u;
	}

	User byPhone(String phone) {
		for (User u : users.values()) if (u.phone.equals(phone)) return u;
		return null;
	}

	User find(String nameOrPhone) {
		User u = byPhone(nameOrPhone);
		if (u == null) for (User x : users.values()) if (x.name.equals(nameOrPhone)) u = x;
		return u;
	}

	User byToken(String token) {
		Integer id = sessions.get(token);
		return id == null ? null : users.get(id);
	}

	String login(User u) {
		String t = UUID.randomUUID().toString().replace("-", "");
		sessions.put(t, u.id);
		return t;
	}

	void logoutAll(User u) { sessions.values().removeIf(id -> id == u.id); }

	JSONObject userJson(User u, String token) {
		return o("token", token, "userID", u.id, "name", u.name, "phone", u.phone, "headImgUrl", u.head,
				"isPromote", u.promote, "payPassWord", u.payPw.isEmpty() ? "" : "1", "goldMoney", money(u.gold),
				"bouns", money(u.bonus), "coupon", String.valueOf(u.coupon), "rouletteAmount", money(u.roulette));
	}

	JSONObject productJson(Product p, String base) {
		List<String> pics = new ArrayList<>();
		for (int i = 1; i <= p.pics; i++) pics.add(pic(p, i, base));
		return o("productID", p.id, "name", p.name, "price", money(p.price), "imageUrl", pics.get(0), "productType", p.productType,
				"saleNum", p.saleNum, "freePost", p.freePost, "picList", pics);
	}

	static String pic(Product p, int i, String base) { return img(base, "p" + p.id + "_" + i + "_600x600"); }

	JSONObject supplier(Product p) { return suppliers.get(p.supplier); }

	static String key(List<Val> sku) {
		StringBuilder b = new StringBuilder();
		for (Val v : sku) b.append(b.length() == 0 ? "" : ",").append(v.id);
		return b.toString();
	}

	static String skuName(List<Val> sku) {
		StringBuilder b = new StringBuilder();
		for (Val v : sku) b.append(b.length() == 0 ? "" : " ").append(v.name);
		return b.toString();
	}

	static long skuPrice(Product p, List<Val> sku) {
		long c = p.price;
		for (Val v : sku) c += v.add;
		return c;
	}

	static int stockOf(Product p, List<Val> sku) {
		Integer n = p.stock.get(key(sku));
		return n == null ? 0 : n;
	}

	/** Accepts "1-3,2-5," (group-value ids, as the details page sends) or "3,5" (value ids, as the cart returns). */
	static List<Val> parseSku(Product p, String s) {
		Val[] pick = new Val[p.groups.size()];
		for (String part : (s == null ? "" : s).split(",")) {
			part = part.trim();
			if (part.isEmpty()) continue;
			String id = part.substring(part.indexOf('-') + 1);
			Val found = null;
			for (Group g : p.groups) for (Val v : g.values) if (String.valueOf(v.id).equals(id)) found = v;
			if (found == null) throw new ShopServer.Fail("商品规格不存在");
			pick[found.group - 1] = found;
		}
		List<Val> l = new ArrayList<>();
		for (Val v : pick) {
			if (v == null) throw new ShopServer.Fail("请选择商品规格");
			l.add(v);
		}
		return l;
	}

	boolean bought(User u, Product p) {
		for (Order o : orders) if (o.user == u.id && o.p == p && o.state != 4) return true;
		return false;
	}

	void rec(User u, String account, int type, String trans, long money) {
		Rec r = new Rec();
		r.user = u.id;
		r.account = account;
		r.type = type;
		r.trans = trans;
		r.money = money;
		r.time = now();
		r.balance = account.equals("gold") ? u.gold : account.equals("coupon") ? u.coupon : u.bonus;
		recs.add(r);
	}

	/** The withdrawable part of the bonus never exceeds the bonus itself. */
	static void clamp(User u) { u.roulette = Math.min(u.roulette, u.bonus); }

	int draw() {
		int[] prize = {10, 20, 50, 100, 200, 300, 500, 800}, weight = {40, 25, 15, 10, 5, 3, 1, 1};
		int n = rnd.nextInt(100);
		for (int i = 0; i < prize.length; i++) if ((n -= weight[i]) < 0) return prize[i];
		return prize[0];
	}

	JSONObject alipay(String no, String subject, long fee, String base) {
		return o("partner", "stub-partner", "seller_id", "stub-seller", "out_trade_no", no, "subject", subject, "body", subject,
				"total_fee", money(fee), "notify_url", base + "/api/ResponseMsg/MallApi");
	}
}
