package net.brareto.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.brareto.stubserver.ShopServer.Fail;
import net.brareto.stubserver.ShopServer.Req;
import net.brareto.stubserver.Store.CartLine;
import net.brareto.stubserver.Store.Group;
import net.brareto.stubserver.Store.Product;
import net.brareto.stubserver.Store.User;
import net.brareto.stubserver.Store.Val;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static net.brareto.stubserver.Store.img;
import static net.brareto.stubserver.Store.money;
import static net.brareto.stubserver.Store.o;

/** Catalogue and cart commands of the stand-in shop server. */
final class ShopCmds {
	static boolean run(String cmd, Req r) {
		Store st = r.st;
		String base = r.base;
		User u;
		switch (cmd) {
		case "8":
			r.put("list", st.cities);
			break;
		case "9": {
			List<JSONObject> banners = new ArrayList<>(), types = new ArrayList<>(), pref = new ArrayList<>();
			for (JSONObject b : st.banners)
				banners.add(o("PDB_ID", b.getIntValue("id"), "PDB_PICURL", img(base, "banner" + b.getIntValue("id") + "_720x300"), "PBD_NAME", b.getString("name")));
			for (JSONObject t : st.types) {
				if (!"0".equals(t.getString("pid")) || types.size() == 3) continue;
				List<JSONObject> prds = new ArrayList<>();
				for (Product p : sorted(st, "5")) if (t.getString("id").equals(p.top) && prds.size() < 5)
					prds.add(o("PDI_PRD_ID", p.id, "PDI_PRD_PIC_URL", Store.pic(p, 1, base), "PDI_PRD_PIC_TYPE", false));
				types.add(o("TypeName", t.getString("name") + ";" + t.getString("id"), "PrdList", prds));
			}
			for (int id : st.preferential) pref.add(o("Nbp_Prd_Id", id, "Nbp_Prd_Pic_Url", Store.pic(st.products.get(id), 1, base), "Nbp_Pic_Type", false));
			r.put("listBanner", banners);
			r.put("listPrdType", types);
			r.put("listPreferential", pref);
			break;
		}
		case "10":
			r.put("product", st.productJson(product(r), base));
			break;
		case "11": {
			String id = r.s("typeID").isEmpty() ? "0" : r.s("typeID");
			List<JSONObject> l = new ArrayList<>();
			for (JSONObject t : st.types) if (id.equals(t.getString("pid")))
				l.add(o("typeID", t.getString("id"), "name", t.getString("name"), "imageUrl", img(base, "type" + t.getString("id") + "_200x200")));
			r.put("list", l);
			break;
		}
		case "12": {
			String one = r.s("productTypeOneID"), type = r.s("productTypeID"), name = r.s("productName").toLowerCase(), site = r.s("siteID");
			List<JSONObject> l = new ArrayList<>();
			for (Product p : sorted(st, r.s("orderBy"))) {
				if (r.has("productTypeOneID") && !one.isEmpty() && !one.equals(p.top)) continue;
				if (!type.isEmpty() && !type.equals(p.type) && !type.equals(p.top)) continue;
				if (!name.isEmpty() && !p.name.toLowerCase().contains(name)) continue;
				if (!site.isEmpty() && !"0".equals(site) && !"0".equals(p.site) && !site.equals(p.site)) continue;
				l.add(st.productJson(p, base));
			}
			r.put("list", page(l, r.i("pageSize", 10), r.i("pageNum", 1), r));
			break;
		}
		case "13": {
			Product p = product(r);
			List<JSONObject> l = new ArrayList<>();
			for (int i = 0; i < st.intro.size(); i++) {
				int w = st.intro.get(i).getIntValue("width"), h = st.intro.get(i).getIntValue("height");
				l.add(o("imageUrl", img(base, "p" + p.id + "_intro" + (i + 1) + "_" + w + "x" + h), "width", (double) w, "height", (double) h));
			}
			r.put("briefImageList", l);
			break;
		}
		case "14": {
			Product p = product(r);
			int total = 0;
			for (int n : p.stock.values()) total += n;
			List<JSONObject> l = new ArrayList<>();
			for (Group g : p.groups) {
				List<JSONObject> vs = new ArrayList<>();
				for (Val v : g.values) vs.add(o("valueId", g.id + "-" + v.id, "name", v.name));
				l.add(o("name", g.name, "valueList", vs));
			}
			r.put("stock", String.valueOf(total));
			r.put("list", l);
			break;
		}
		case "43": {
			Product p = product(r);
			List<JSONObject> l = new ArrayList<>();
			for (int i = 0; i < st.comments.size(); i++) {
				JSONObject c = st.comments.get(i);
				if (!c.getJSONArray("products").contains(p.id)) continue;
				List<String> pics = new ArrayList<>();
				for (int j = 1; j <= c.getIntValue("pics"); j++) pics.add(img(base, "c" + (i + 1) + "_" + j + "_300x300"));
				l.add(o("userName", c.getString("userName"), "headUrl", img(base, "head" + (i + 1) + "_100x100"), "content", c.getString("content"),
						"date", c.getString("date"), "imageList", pics));
			}
			r.put("commentNum", String.valueOf(l.size()));
			r.put("list", page(l, r.i("pageSize", 10), r.i("pageNum", 1), r));
			break;
		}
		case "44": {
			Product p = product(r);
			List<Val> sku = Store.parseSku(p, r.s("strList"));
			r.put("price", money(Store.skuPrice(p, sku)));
			r.put("stock", String.valueOf(Store.stockOf(p, sku)));
			break;
		}
		case "49":
		case "50": {
			JSONObject banner = null;
			for (JSONObject b : st.banners) if (cmd.equals("49") && b.getIntValue("id") == r.i("pdb_id", -1)) banner = b;
			if (cmd.equals("49") && banner == null) throw new Fail("活动不存在");
			List<JSONObject> l = new ArrayList<>();
			for (Product p : sorted(st, "5")) {
				boolean in = banner == null ? p.zone == r.i("qet_id", -1)
						: banner.getJSONArray("products").isEmpty() || banner.getJSONArray("products").contains(p.id);
				if (in) l.add(st.productJson(p, base));
			}
			r.put(cmd.equals("49") ? "BnnerPrds" : "QetPrds", page(l, r.i("pageSize", 20), r.i("pageNum", 1), r));
			break;
		}
		case "57": {
			Product p = product(r);
			u = st.byToken(r.s("token"));
			r.put("isCanBuy", p.zone != 1 || u == null || !st.bought(u, p));
			break;
		}
		case "15": {
			u = r.user();
			List<CartLine> l = new ArrayList<>();
			for (CartLine c : st.carts) if (c.user == u.id) l.add(c);
			r.put("list", groups(st, l, base));
			break;
		}
		case "16": {
			u = r.user();
			Product p = product(r);
			int n = r.i("number", 1);
			if (n < 1) throw new Fail("购买数量不正确");
			List<Val> sku = Store.parseSku(p, r.s("sType"));
			CartLine line = null;
			for (CartLine c : st.carts) if (c.user == u.id && c.p == p && Store.key(c.sku).equals(Store.key(sku))) line = c;
			if ((line == null ? 0 : line.number) + n > Store.stockOf(p, sku)) throw new Fail("库存不足");
			if (line == null) {
				line = new CartLine();
				line.id = st.cartSeq++;
				line.user = u.id;
				line.p = p;
				line.sku = sku;
				st.carts.add(line);
			}
			line.number += n;
			r.put("cartID", line.id);
			break;
		}
		case "17": {
			u = r.user();
			CartLine c = line(st, u, r.s("cartID"));
			int n = Math.max(1, r.i("number", c.number));
			List<Val> sku = r.s("sType").isEmpty() ? c.sku : Store.parseSku(c.p, r.s("sType"));
			if (n > Store.stockOf(c.p, sku)) throw new Fail("库存不足");
			c.number = n;
			c.sku = sku;
			break;
		}
		case "18":
			st.carts.removeAll(lines(st, r.user(), r.s("cartIDs")));
			break;
		default:
			return false;
		}
		return true;
	}

	static Product product(Req r) {
		Product p = r.st.products.get(r.i("productID", -1));
		if (p == null) throw new Fail("商品不存在");
		return p;
	}

	/** orderBy as GoodsListFragment sends it: 5 newest, 3 best-selling, 6 price ascending, 7 price descending. */
	static List<Product> sorted(Store st, String orderBy) {
		List<Product> l = new ArrayList<>(st.products.values());
		Comparator<Product> c;
		switch (orderBy) {
		case "5": c = (a, b) -> b.addTime.compareTo(a.addTime); break;
		case "3": c = (a, b) -> Integer.compare(b.saleNum, a.saleNum); break;
		case "6": c = (a, b) -> Long.compare(a.price, b.price); break;
		case "7": c = (a, b) -> Long.compare(b.price, a.price); break;
		default: c = (a, b) -> 0;
		}
		l.sort(c.thenComparingInt(p -> p.id));
		return l;
	}

	/** Puts pageCount = ceil(total / size) into the reply and returns page num (from 1). */
	static <T> List<T> page(List<T> all, int size, int num, Req r) {
		size = size < 1 ? 10 : size;
		num = Math.max(1, num);
		r.put("pageCount", (all.size() + size - 1) / size);
		int from = Math.min(all.size(), (num - 1) * size);
		return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
	}

	static CartLine line(Store st, User u, String id) {
		for (CartLine c : st.carts) if (c.user == u.id && String.valueOf(c.id).equals(id.trim())) return c;
		throw new Fail("购物车商品不存在");
	}

	static List<CartLine> lines(Store st, User u, String ids) {
		List<CartLine> l = new ArrayList<>();
		for (String id : ids.split(",")) if (!id.trim().isEmpty()) l.add(line(st, u, id));
		if (l.isEmpty()) throw new Fail("请选择商品");
		return l;
	}

	/** Cart lines grouped by supplier, as SupplierInfo with cartList. */
	static List<JSONObject> groups(Store st, List<CartLine> lines, String base) {
		Map<Integer, JSONObject> m = new LinkedHashMap<>();
		for (CartLine c : lines) {
			JSONObject s = st.supplier(c.p);
			if (!m.containsKey(c.p.supplier))
				m.put(c.p.supplier, o("supplierName", s.getString("name"), "partName", s.getString("part"), "supplierType", s.getString("type"),
						"cartList", new JSONArray()));
			m.get(c.p.supplier).getJSONArray("cartList").add(o("cartID", c.id, "productID", c.p.id, "productName", c.p.name,
					"imageUrl", Store.pic(c.p, 1, base), "fPrice", money(Store.skuPrice(c.p, c.sku)), "number", c.number,
					"sType", Store.key(c.sku), "sTypeName", Store.skuName(c.sku), "productType", String.valueOf(c.p.productType)));
		}
		return new ArrayList<>(m.values());
	}
}
