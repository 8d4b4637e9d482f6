// Stand-in for the app's backend data and rules: in-memory store seeded from data.json, one handler per endpoint
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.zip.ZipInputStream;

/**
 * Answers the app's request paths from an in-memory copy of data.json. The constructor maps each
 * path to a handler. call looks the path up, parses the body into a Q whose keys ignore case
 * (unwrapping an inner D object when there is one), runs the handler and copies its fields into an
 * envelope holding isFailed, failedMsg, failedCode and systemTime. A Fail thrown by a handler
 * becomes isFailed 1 with its message; any other runtime exception is printed and answered with a
 * generic message. Handlers change db in place, so new users, orders, comments and uploads last
 * until reset reloads the file and clears codes, verified phones and uploads. call, reset, code
 * and image are synchronized on the store; the handlers are not, and run inside call.
 */
class Store {
	interface Fn { JsonObject run(Q q); }

	static class Fail extends RuntimeException {
		Fail(String msg) { super(msg); }
	}

	/** Request body (the envelope's D, or the bare object); field names are matched ignoring case. */
	static class Q {
		final Map<String, JsonElement> m = new HashMap<String, JsonElement>();

		Q(JsonObject o) {
			for (Map.Entry<String, JsonElement> e : o.entrySet()) m.put(e.getKey().toLowerCase(Locale.ROOT), e.getValue());
		}

		JsonElement g(String k) {
			JsonElement e = m.get(k.toLowerCase(Locale.ROOT));
			return e == null || e.isJsonNull() ? null : e;
		}

		String s(String... ks) {
			for (String k : ks) {
				JsonElement e = g(k);
				if (e != null && e.isJsonPrimitive()) return e.getAsString().trim();
			}
			return "";
		}

		double d(String k) {
			try { return Double.parseDouble(s(k)); } catch (NumberFormatException x) { return 0; }
		}

		int i(String k) { return (int) d(k); }

		/** Base64 strings of an image list: [{"imageStr": ...}] */
		List<String> imgs(String k) {
			List<String> r = new ArrayList<String>();
			JsonElement a = g(k);
			if (a != null && a.isJsonArray()) for (JsonElement e : a.getAsJsonArray()) {
				String v = e.isJsonObject() ? new Q(e.getAsJsonObject()).s("imageStr") : e.isJsonPrimitive() ? e.getAsString() : "";
				if (!v.isEmpty()) r.add(v);
			}
			return r;
		}
	}

	static final Gson G = new GsonBuilder().disableHtmlEscaping().create();
	static final String[] STATE = {"", "待付款", "待服务", "已完成", "已取消"};

	final File dir;
	final Map<String, Fn> routes = new HashMap<String, Fn>();
	final Map<String, String[]> codes = new HashMap<String, String[]>();
	final Set<String> verified = new HashSet<String>();
	final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	final Random rnd = new Random();
	JsonObject db;
	String base;

	Store(File dir) {
		this.dir = dir;
		reset();
		routes.put("basic/openCitys", q -> o("openCitys", db.get("cities")));
		routes.put("basic/productType", q -> o("proTypes", db.get("proTypes"), "tags", db.get("tags")));
		routes.put("basic/add/basicConfig", this::basicConfig);
		routes.put("basic/versionCheck", this::versionCheck);
		routes.put("basic/getHotProducts", q -> o("productList", products(filter("products", "hot", "1"))));
		routes.put("basic/getStartAd", q -> {
			JsonObject a = db.getAsJsonObject("startAd");
			return o("id", s(a, "id"), "adPicUrl", url(s(a, "adPicUrl")), "adUrl", url(s(a, "adUrl")));
		});
		routes.put("index/get/indexData", q -> o("ads", ads()));
		routes.put("index/get/homeData", q -> o("ads", ads(), "openCitys", db.get("cities")));
		routes.put("users/get/userLogin", this::login);
		routes.put("users/register/verifyCode", this::verifyCode);
		routes.put("users/register/memberRegister", this::memberRegister);
		routes.put("users/register/verificationCode", this::verificationCode);
		routes.put("users/register/userRegister", q -> setPassword(q, false));
		routes.put("users/register/resetPassword", q -> setPassword(q, true));
		routes.put("users/register/saveClientId", q -> {
			user(q.s("customerCode")).addProperty("clientId", q.s("clientId"));
			return o();
		});
		routes.put("users/personalCenter/myself", this::myself);
		routes.put("users/personalCenter/updateNiceName", this::updateNiceName);
		routes.put("users/personalCenter/updateHeadImg", this::updateHeadImg);
		routes.put("users/personalCenter/getMyAmount", this::myAmount);
		routes.put("users/personalCenter/getMyCollect", this::myCollect);
		routes.put("users/recharge/rechargeList", this::rechargeList);
		routes.put("users/recharge/rechargeInfo", q -> {
			JsonObject c = card(q.i("VmCardId"));
			return o("vmCardId", i(c, "vmCardId"), "vmCardDenomination", d(c, "vmCardDenomination"), "vmCardDesc", s(c, "vmCardDesc"));
		});
		routes.put("users/recharge/rechargePay", this::rechargePay);
		routes.put("users/recharge/physicalPay", this::physicalPay);
		routes.put("products/get/productList", this::productList);
		routes.put("products/get/productDetails", this::productDetails);
		routes.put("products/get/beautifulShowList", this::showList);
		routes.put("products/addBeautifulShow", this::addShow);
		routes.put("ad/get/adDetails", this::adDetails);
		routes.put("shops/get/shopList", this::shopList);
		routes.put("shops/get/shopDetails", this::shopDetails);
		routes.put("shops/get/randomOneShop", q -> {
			JsonObject s = find("shops", "shopCode", q.s("shopCode"));
			return o("shopInfo", shop(s != null ? s : nearest(q), q.d("lat"), q.d("lng")));
		});
		routes.put("collect/get/collectCommand", this::collect);
		routes.put("orders/post/Createorder", this::createOrder);
		routes.put("orders/get/orderConfirm", this::orderConfirm);
		routes.put("orders/get/orderPay", this::orderPay);
		routes.put("orders/get/orderList", this::orderList);
		routes.put("orders/post/orderDetails", this::orderDetails);
		routes.put("orders/get/orderCance", this::orderCancel);
		routes.put("orders/get/orderConfirmAgian", this::reOrder);
		routes.put("diy/get/diyBasicInfo", q -> {
			JsonObject diy = db.getAsJsonObject("diy");
			return o("shopInfo", shop(nearest(q), q.d("lat"), q.d("lng")), "diyPrice", d(diy, "price"),
					"diyDescription", s(diy, "description"), "defaultImagesUrl", url(s(diy, "image")));
		});
		routes.put("diy/post/diyInfoAdd", this::diyAdd);
		routes.put("comment/getCommentList", this::commentList);
		routes.put("comment/addComment", this::addComment);
		routes.put("share/getShareData", this::shareData);
		routes.put("share/orderShare", q -> {
			order(q.s("OrderCode")).addProperty("isShare", 1);
			return o();
		});
	}

	synchronized void reset() {
		try (Reader in = new InputStreamReader(new FileInputStream(new File(dir, "data.json")), "UTF-8")) {
			db = new JsonParser().parse(in).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + new File(dir, "data.json"), e);
		}
		codes.clear();
		verified.clear();
		uploads.clear();
	}

	synchronized String code(String phone) {
		String[] c = codes.get(phone);
		return c == null ? null : c[0];
	}

	/** Answers one request; null when no endpoint has this path. */
	synchronized String call(String path, String body, String base) {
		Fn f = routes.get(path);
		if (f == null) return null;
		this.base = base;
		JsonObject res = o("isFailed", 0, "failedMsg", "", "failedCode", "", "systemTime", now());
		try {
			JsonElement e = new JsonParser().parse(body.trim().isEmpty() ? "{}" : body);
			Q q = new Q(e.isJsonObject() ? e.getAsJsonObject() : new JsonObject());
			if (q.g("D") != null && q.g("D").isJsonObject()) q = new Q(q.g("D").getAsJsonObject());
			for (Map.Entry<String, JsonElement> m : f.run(q).entrySet()) res.add(m.getKey(), m.getValue());
		} catch (RuntimeException x) {
			if (!(x instanceof Fail)) x.printStackTrace();
			res = o("isFailed", 1, "failedMsg", x instanceof Fail ? x.getMessage() : "请求数据有误", "failedCode", "1", "systemTime", now());
		}
		System.out.println("[StubServer] " + path + " isFailed=" + res.get("isFailed") + " " + res.get("failedMsg").getAsString());
		return G.toJson(res);
	}

	// ---- basic ----

	JsonObject basicConfig(Q q) {
		System.out.println("[StubServer] device: " + G.toJson(q.m));
		JsonObject r = o("tags", db.get("tags"), "proTypes", db.get("proTypes"), "counts", s(db, "counts"), "faqUrl", url(s(db, "faqUrl")));
		for (Map.Entry<String, JsonElement> e : db.getAsJsonObject("shares").entrySet()) {
			JsonObject sh = e.getValue().getAsJsonObject();
			r.add(e.getKey(), o("title", s(sh, "title"), "content", s(sh, "content"), "url", s(sh, "url"), "imageUrl", url(s(sh, "imageUrl"))));
		}
		return r;
	}

	JsonObject versionCheck(Q q) {
		JsonObject v = new JsonObject();
		// a test may serve another version over the data file's: -Dstubserver.version={"code":8,"version":"1.0.8","force":1}
		for (JsonObject x : new JsonObject[]{db.getAsJsonObject("version"), new JsonParser().parse(System.getProperty("stubserver.version", "{}")).getAsJsonObject()})
			for (Map.Entry<String, JsonElement> e : x.entrySet()) v.add(e.getKey(), e.getValue());
		int code = q.i("versionNumber") < i(v, "code") ? (i(v, "force") == 1 ? 2 : 1) : 0;
		return o("code", code, "version", s(v, "version"), "name", s(v, "name"), "notice", s(v, "notice"), "url", url(s(v, "url")));
	}

	JsonArray ads() {
		JsonArray r = new JsonArray();
		for (JsonObject a : all("ads")) r.add(o("id", i(a, "id"), "adPicUrl", url(s(a, "adPicUrl")), "adUrl", url(s(a, "adUrl"))));
		return r;
	}

	// ---- users ----

	JsonObject login(Q q) {
		JsonObject u = find("users", "phone", q.s("Cellphone"));
		if (u == null || !s(u, "password").equals(q.s("Password"))) throw new Fail("手机号或密码错误");
		return o("customerId", s(u, "customerId"), "cellphone", s(u, "phone"), "customerName", s(u, "name"),
				"accountType", i(u, "accountType"), "userFace", url(s(u, "headImg")));
	}

	JsonObject verifyCode(Q q) {
		String phone = q.s("Cellphone"), type = q.s("BusinessType");
		if (!phone.matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
		if ("1".equals(type) && find("users", "phone", phone) == null) throw new Fail("该手机号尚未注册");
		String code = String.format("%06d", rnd.nextInt(1000000));
		codes.put(phone, new String[]{code, type});
		System.out.println("[StubServer] 验证码 " + phone + " : " + code);
		return o();
	}

	String[] checkCode(String phone, String vcode) {
		String[] c = codes.get(phone);
		if (c == null || !c[0].equals(vcode)) throw new Fail("验证码错误");
		codes.remove(phone);
		return c;
	}

	/** New client: the code's BusinessType tells sign-up (0) from password reset (1). */
	JsonObject memberRegister(Q q) {
		String phone = q.s("Cellphone"), pwd = q.s("Password");
		if (pwd.isEmpty()) throw new Fail("请输入密码");
		JsonObject u = find("users", "phone", phone);
		String[] c = codes.get(phone);
		if (c != null && "1".equals(c[1])) {
			if (u == null) throw new Fail("该手机号尚未注册");
		} else if (u != null) throw new Fail("该手机号已注册");
		checkCode(phone, q.s("Vcode"));
		if (u == null) newUser(phone, pwd);
		else u.addProperty("password", pwd);
		return o();
	}

	/** Old client: checks the code first, then userRegister / resetPassword set the password. */
	JsonObject verificationCode(Q q) {
		String phone = q.s("Cellphone");
		checkCode(phone, q.s("Vcode"));
		verified.add(phone);
		return o("Cellphone", phone);
	}

	JsonObject setPassword(Q q, boolean reset) {
		String phone = q.s("Cellphone", "Phone"), pwd = q.s("Password");
		if (!verified.contains(phone)) throw new Fail("请先验证手机号");
		if (pwd.isEmpty()) throw new Fail("请输入密码");
		JsonObject u = find("users", "phone", phone);
		if (reset && u == null) throw new Fail("该手机号尚未注册");
		if (!reset && u != null) throw new Fail("该手机号已注册");
		verified.remove(phone);
		if (u == null) newUser(phone, pwd);
		else u.addProperty("password", pwd);
		return o();
	}

	void newUser(String phone, String pwd) {
		int id = i(db, "nextUser");
		db.addProperty("nextUser", id + 1);
		JsonObject u = o("customerId", String.valueOf(id), "phone", phone, "password", pwd, "name", "用户" + phone.substring(phone.length() - 4),
				"headImg", "", "balance", 0.0, "accountType", 1, "collectProducts", new JsonArray(), "collectShops", new JsonArray(), "details", new JsonArray());
		db.getAsJsonArray("users").add(u);
	}

	JsonObject user(String id) {
		return need(find("users", "customerId", id), "请先登录");
	}

	JsonObject myself(Q q) {
		JsonObject u = user(q.s("customerCode"));
		return o("customerCode", s(u, "customerId"), "niceName", s(u, "name"), "customerPhone", s(u, "phone"), "headImg", url(s(u, "headImg")),
				"myAccountMoney", d(u, "balance"), "myCollect", u.getAsJsonArray("collectProducts").size() + u.getAsJsonArray("collectShops").size());
	}

	JsonObject updateNiceName(Q q) {
		JsonObject u = user(q.s("customerCode"));
		String name = q.s("customerName", "niceName", "nickName");
		if (name.isEmpty()) throw new Fail("昵称不能为空");
		u.addProperty("name", name);
		return o();
	}

	JsonObject updateHeadImg(Q q) {
		JsonObject u = user(q.s("customerCode"));
		if (q.s("headImg").isEmpty()) throw new Fail("请选择头像");
		u.addProperty("headImg", upload(q.s("headImg")));
		return o("headImg", url(s(u, "headImg")));
	}

	JsonObject myAmount(Q q) {
		JsonObject u = user(q.s("customerCode"));
		List<JsonElement> list = new ArrayList<JsonElement>();
		for (JsonElement e : u.getAsJsonArray("details")) list.add(0, e);
		JsonObject r = o("balances", d(u, "balance"));
		r.add("customerAmountDetail", page(list, q.i("page"), q, r));
		return r;
	}

	void addDetail(JsonObject u, double amount, int paymentType, String text) {
		u.addProperty("balance", Math.round((d(u, "balance") + (paymentType == 1 ? amount : -amount)) * 100) / 100.0);
		u.getAsJsonArray("details").add(o("amount", amount, "paymentType", paymentType, "consumType", 0, "stateStr", text, "createTime", now()));
	}

	JsonObject myCollect(Q q) {
		JsonObject u = user(q.s("CustomerCode"));
		JsonObject r = o("pageCount", 1);
		if (q.i("CollectType") == 1) {
			List<JsonObject> ps = new ArrayList<JsonObject>();
			for (JsonElement e : u.getAsJsonArray("collectProducts")) ps.add(find("products", "productId", e.getAsString()));
			r.add("productList", q.i("Page") > 0 ? page(list(products(ps)), q.i("Page"), q, r) : products(ps));
		} else {
			List<JsonObject> ss = new ArrayList<JsonObject>();
			for (JsonElement e : u.getAsJsonArray("collectShops")) ss.add(find("shops", "shopCode", e.getAsString()));
			r.add("shopList", q.i("Page") > 0 ? page(list(shops(ss, q)), q.i("Page"), q, r) : shops(ss, q));
		}
		return r;
	}

	// ---- recharge ----

	JsonObject card(int id) {
		return need(find("rechargeCards", "vmCardId", String.valueOf(id)), "充值卡不存在");
	}

	JsonObject rechargeList(Q q) {
		JsonObject u = find("users", "customerId", q.s("customerCode"));
		JsonArray cards = new JsonArray();
		for (JsonObject c : all("rechargeCards"))
			cards.add(o("vmCardId", i(c, "vmCardId"), "vmCardTitle", s(c, "vmCardTitle"), "vmCardDenomination", d(c, "vmCardDenomination"),
					"startDate", s(c, "startDate"), "endDate", s(c, "endDate")));
		return o("balances", u == null ? 0.0 : d(u, "balance"), "vmRechargeCardList", cards);
	}

	JsonObject rechargePay(Q q) {
		JsonObject c = card(q.i("VmCardId"));
		JsonObject u = user(q.s("CustomerCode"));
		String ref = q.s("ReferencePhone");
		if (!ref.isEmpty() && !ref.matches("1\\d{10}")) throw new Fail("推荐人手机号格式不正确");
		String no = "CZ" + s(u, "customerId") + System.currentTimeMillis();
		return o("paySerialNumber", paySerial(q.i("PayType"), no, s(c, "vmCardTitle"), d(c, "vmCardDenomination")));
	}

	JsonObject physicalPay(Q q) {
		JsonObject u = user(q.s("CustomerCode"));
		JsonObject c = need(find("rechargeCodes", "code", q.s("CardCode")), "充值卡号不存在");
		if (!s(c, "used").isEmpty()) throw new Fail("该充值卡已被使用");
		c.addProperty("used", s(u, "customerId"));
		addDetail(u, d(c, "amount"), 1, "充值成功");
		return o("balances", d(u, "balance"));
	}

	/** Payment order handed to the Alipay (2) or WeChat (3) SDK; the payment itself never arrives here. */
	String paySerial(int type, String no, String subject, double amount) {
		// The sign is the hex form of a Java string hash of the trade number and amount. Alipay's
		// mobile payment expects an RSA signature over the parameters, as sign_type states, and
		// WeChat Pay expects a signature computed with the merchant key. The SDKs therefore get an
		// order string with the right shape but neither of those signatures.
		String sign = Integer.toHexString((no + amount).hashCode());
		String fee = String.format(Locale.ROOT, "%.2f", amount);
		if (type == 2)
			return "partner=\"2088000000000000\"&seller_id=\"pay@dordelio.example\"&out_trade_no=\"" + no + "\"&subject=\"" + subject
					+ "\"&body=\"" + subject + "\"&total_fee=\"" + fee + "\"&notify_url=\"" + base + "pay/notify\"&service=\"mobile.securitypay.pay\""
					+ "&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"&sign=\"" + sign + "\"&sign_type=\"RSA\"";
		if (type == 3)
			return G.toJson(o("appId", s(db, "wxAppId"), "partnerId", "1300000000", "prepayId", "wx" + no, "nonceStr", Long.toHexString(rnd.nextLong()),
					"timeStamp", String.valueOf(System.currentTimeMillis() / 1000), "packageValue", "Sign=WXPay", "sign", sign, "extData", no));
		throw new Fail("请选择支付方式");
	}

	// ---- products, shows, ads ----

	JsonObject product(int id) {
		return need(find("products", "productId", String.valueOf(id)), "产品不存在");
	}

	JsonArray products(List<JsonObject> list) {
		JsonArray r = new JsonArray();
		for (JsonObject p : list) if (p != null) {
			int[] wh = size(s(p, "image"));
			r.add(o("productId", i(p, "productId"), "productName", s(p, "productName"), "imageUrl", url(s(p, "image")), "productPrice", d(p, "productPrice"),
					"productTypeId", i(p, "productTypeId"), "buyCount", i(p, "buyCount"), "isShowGouMaiCiShu", i(p, "isShowGouMaiCiShu"), "imgWidth", wh[0], "imgHeight", wh[1]));
		}
		return r;
	}

	static boolean atShop(JsonObject p, String shopCode) {
		return shopCode.isEmpty() || !p.has("shops") || p.getAsJsonArray("shops").contains(new JsonPrimitive(shopCode));
	}

	JsonObject productList(Q q) {
		int cat = q.i("Category"), type = q.i("ProductTypeId");
		String shop = q.s("ShopCode"), key = q.s("keyword");
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject p : all("products"))
			if ((cat == 0 || i(p, "category") == cat) && (type == 0 || i(p, "productTypeId") == type) && atShop(p, shop)
					&& (key.isEmpty() || s(p, "productName").contains(key))) list.add(p);
		if (q.i("Sort") == 1) Collections.sort(list, byDesc("buyCount"));
		JsonObject r = o();
		r.add("productList", page(list(products(list)), q.i("Page"), q, r));
		return r;
	}

	static List<JsonElement> list(JsonArray a) {
		List<JsonElement> r = new ArrayList<JsonElement>();
		for (JsonElement e : a) r.add(e);
		return r;
	}

	static Comparator<JsonObject> byDesc(final String k) {
		return (a, b) -> Double.compare(d(b, k), d(a, k));
	}

	JsonObject productDetails(Q q) {
		JsonObject p = product(q.i("ProductId"));
		JsonObject u = find("users", "customerId", q.s("CustomerId"));
		JsonArray imgs = new JsonArray();
		for (JsonElement e : p.getAsJsonArray("images")) {
			int[] wh = size(e.getAsString());
			imgs.add(o("imageUrl", url(e.getAsString()), "imgWidth", wh[0], "imgHeight", wh[1]));
		}
		return o("productId", i(p, "productId"), "productName", s(p, "productName"), "productPrice", d(p, "productPrice"), "serviceTime", i(p, "serviceTime"),
				"retentionPeriod", i(p, "retentionPeriod"), "productDescription", s(p, "description"), "imagesUrl", imgs,
				"isCollection", u != null && u.getAsJsonArray("collectProducts").contains(p.get("productId")),
				"commentCount", comments(String.valueOf(i(p, "productId")), 0).size(), "buyCount", i(p, "buyCount"));
	}

	JsonObject showList(Q q) {
		List<JsonElement> list = new ArrayList<JsonElement>();
		for (JsonObject s : all("shows")) {
			int[] wh = size(s(s, "image"));
			list.add(0, o("productId", i(s, "productId"), "showName", s(s, "showName"), "showImageUrl", url(s(s, "image")),
					"imgWidth", wh[0], "imgHeight", wh[1], "productTypeId", i(s, "productTypeId")));
		}
		JsonObject r = o();
		r.add("showProductList", page(list, q.i("page"), q, r));
		return r;
	}

	JsonObject addShow(Q q) {
		JsonObject od = order(q.s("OrderCode"));
		if (!q.s("CustomerId").isEmpty() && !q.s("CustomerId").equals(s(od, "customerId"))) throw new Fail("订单不存在");
		if (flags(od).get("isCanShow").getAsInt() != 1) throw new Fail("该订单不能晒单");
		if (q.s("ShowName").isEmpty()) throw new Fail("请填写晒单标题");
		List<String> imgs = q.imgs("Images");
		if (imgs.isEmpty()) throw new Fail("请上传晒单图片");
		db.getAsJsonArray("shows").add(o("productId", i(od, "productId"), "showName", q.s("ShowName"), "image", upload(imgs.get(0)),
				"productTypeId", i(product(i(od, "productId")), "productTypeId"), "orderCode", s(od, "orderCode"), "customerId", s(od, "customerId")));
		od.addProperty("isShow", 1);
		return o();
	}

	JsonObject adDetails(Q q) {
		JsonObject ad = need(find("ads", "id", String.valueOf(q.i("adId"))), "广告不存在");
		List<JsonObject> ps = new ArrayList<JsonObject>();
		for (JsonElement e : ad.getAsJsonArray("productIds")) ps.add(find("products", "productId", e.getAsString()));
		JsonObject r = o("adPicUrl", url(s(ad, "adPicUrl")));
		r.add("productList", page(list(products(ps)), q.i("page"), q, r));
		return r;
	}

	// ---- shops, collections ----

	static double km(double lat1, double lng1, double lat2, double lng2) {
		double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	static String dist(JsonObject s, double lat, double lng) {
		double k = km(lat, lng, d(s, "lat"), d(s, "lng"));
		return k < 1 ? Math.round(k * 1000) + "m" : String.format(Locale.ROOT, "%.1fkm", k);
	}

	JsonObject shop(JsonObject s, double lat, double lng) {
		int[] wh = size(s(s, "image"));
		return o("shopCode", s(s, "shopCode"), "shopName", s(s, "shopName"), "shopAddress", s(s, "shopAddress"), "lat", d(s, "lat"), "lng", d(s, "lng"),
				"imageUrl", url(s(s, "image")), "distance", dist(s, lat, lng), "shopScore", d(s, "shopScore"),
				"shopOrdersCount", String.valueOf(i(s, "shopOrdersCount")), "imgWidth", wh[0], "imgHeight", wh[1]);
	}

	/** Shops sorted by distance from the request's lat/lng. */
	List<JsonObject> near(List<JsonObject> list, Q q) {
		final double lat = q.d("lat"), lng = q.d("lng");
		List<JsonObject> r = new ArrayList<JsonObject>();
		for (JsonObject s : list) if (s != null) r.add(s);
		Collections.sort(r, (a, b) -> Double.compare(km(lat, lng, d(a, "lat"), d(a, "lng")), km(lat, lng, d(b, "lat"), d(b, "lng"))));
		return r;
	}

	JsonObject nearest(Q q) {
		return near(all("shops"), q).get(0);
	}

	JsonArray shops(List<JsonObject> list, Q q) {
		JsonArray r = new JsonArray();
		for (JsonObject s : near(list, q)) r.add(shop(s, q.d("lat"), q.d("lng")));
		return r;
	}

	JsonObject shopList(Q q) {
		List<JsonObject> list = near(all("shops"), q);
		if (q.i("sort") == 1) Collections.sort(list, byDesc("shopScore"));
		List<JsonElement> out = new ArrayList<JsonElement>();
		for (JsonObject s : list) if (s(s, "shopName").contains(q.s("keyword"))) out.add(shop(s, q.d("lat"), q.d("lng")));
		JsonObject r = o();
		r.add("shopList", page(out, q.i("page"), q, r));
		return r;
	}

	JsonObject shopDetails(Q q) {
		JsonObject s = need(find("shops", "shopCode", q.s("shopCode")), "门店不存在");
		JsonObject u = find("users", "customerId", q.s("customerId"));
		JsonObject r = shop(s, q.d("lat"), q.d("lng"));
		JsonArray imgs = new JsonArray();
		for (JsonElement e : s.getAsJsonArray("images")) {
			int[] wh = size(e.getAsString());
			imgs.add(o("imageUrl", url(e.getAsString()), "imgWidth", wh[0], "imgHeight", wh[1]));
		}
		List<JsonObject> ps = new ArrayList<JsonObject>();
		for (JsonObject p : all("products")) if (i(p, "category") == 1 && atShop(p, s(s, "shopCode"))) ps.add(p);
		Collections.sort(ps, byDesc("buyCount"));
		r.add("shopImageList", imgs);
		r.add("randomProductList", products(ps.subList(0, Math.min(4, ps.size()))));
		r.addProperty("shopPhone", s(s, "shopPhone"));
		r.addProperty("shopServiceTime", s(s, "shopServiceTime"));
		r.addProperty("isCollect", u != null && u.getAsJsonArray("collectShops").contains(s.get("shopCode")) ? 1 : 0);
		r.addProperty("commentCount", comments(s(s, "shopCode"), 0).size());
		return r;
	}

	/** CollectTag 1 adds, 0 removes; Types 2 = product, 1 = shop. */
	JsonObject collect(Q q) {
		JsonObject u = user(q.s("CustomerId"));
		JsonArray a;
		JsonElement v;
		if (q.i("Types") == 2) {
			a = u.getAsJsonArray("collectProducts");
			v = product(q.i("ProductId")).get("productId");
		} else {
			a = u.getAsJsonArray("collectShops");
			v = need(find("shops", "shopCode", q.s("ShopCode")), "门店不存在").get("shopCode");
		}
		a.remove(v);
		if (q.i("CollectTag") == 1) a.add(v);
		return o();
	}

	// ---- orders ----

	JsonObject order(String code) {
		JsonObject od = need(find("orders", "orderCode", code), "订单不存在");
		if (i(od, "state") == 2 && parse(s(od, "appointmentTime")).before(new Date())) {
			od.addProperty("state", 3);
			record(od, "服务已完成");
		}
		return od;
	}

	void record(JsonObject od, String text) {
		od.getAsJsonArray("records").add(o("orderState", i(od, "state"), "orderStateDesc", text, "operateTime", now()));
	}

	/** The buttons an order shows in its state (1 unpaid, 2 paid, 3 done, 4 cancelled). */
	static JsonObject flags(JsonObject od) {
		int st = i(od, "state");
		return o("isCanPay", st == 1 ? 1 : 0, "isCanCancel", st == 1 || st == 2 ? 1 : 0, "isCanComment", st == 3 && i(od, "isComment") == 0 ? 1 : 0,
				"isCanShow", st == 3 && i(od, "isShow") == 0 && i(od, "productId") > 0 ? 1 : 0, "isCanShare", st == 3 ? 1 : 0, "isCanReBuy", st >= 3 ? 1 : 0);
	}

	JsonObject newOrder(JsonObject u, JsonObject shop, int productId, String name, double price, String image, String time) {
		if (time.isEmpty()) throw new Fail("请选择预约时间");
		int n = i(db, "nextOrder");
		db.addProperty("nextOrder", n + 1);
		JsonObject od = o("orderCode", "DD" + n, "customerId", s(u, "customerId"), "shopCode", s(shop, "shopCode"), "productId", productId,
				"productName", name, "productPrice", price, "productImage", image, "totalMoney", price, "appointmentTime", time, "state", 1, "payType", 0,
				"isComment", 0, "isShow", 0, "isShare", 0, "records", new JsonArray());
		record(od, "订单已提交");
		db.getAsJsonArray("orders").add(od);
		return od;
	}

	JsonObject createOrder(Q q) {
		JsonObject u = user(q.s("CustomerId"));
		JsonObject shop = need(find("shops", "shopCode", q.s("ShopCode")), "门店不存在");
		JsonObject p = product(q.i("ProductId"));
		JsonObject od = newOrder(u, shop, i(p, "productId"), s(p, "productName"), d(p, "productPrice"), s(p, "image"), q.s("AppointmentTime"));
		return o("orderCode", s(od, "orderCode"));
	}

	JsonObject orderConfirm(Q q) {
		JsonObject od = order(q.s("OrderCode"));
		if (i(od, "state") != 1) throw new Fail("该订单不能支付");
		JsonObject u = user(s(od, "customerId")), shop = find("shops", "shopCode", s(od, "shopCode"));
		double total = d(od, "totalMoney"), bal = d(u, "balance");
		int paid = 0;
		for (JsonObject x : filter("orders", "customerId", s(u, "customerId"))) if (i(x, "payType") != 0) paid++;
		return o("shopName", s(shop, "shopName"), "productName", s(od, "productName"), "productPrice", d(od, "productPrice"), "appointmentTime", s(od, "appointmentTime"),
				"imageUrl", url(s(od, "productImage")), "serviceAddress", s(shop, "shopAddress"), "customerCellphone", s(u, "phone"), "customerAmount", bal,
				"orderTotalMoney", total, "canWXpay", 1, "canAlipay", 1, "canAcountPay", 1, "canRecharge", bal < total ? 1 : 0, "isFirstPay", paid == 0 ? 1 : 0);
	}

	JsonObject orderPay(Q q) {
		JsonObject od = order(q.s("OrderCode"));
		if (i(od, "state") != 1) throw new Fail("该订单不能支付");
		JsonObject u = user(s(od, "customerId"));
		double total = d(od, "totalMoney");
		int type = q.i("PayType");
		if (type != 1)
			return o("payType", type, "paySerialNumber", paySerial(type, s(od, "orderCode"), s(od, "productName"), total),
					"customerAmout", d(u, "balance"), "onlinePayAmout", total, "accountPay", 0.0);
		if (d(u, "balance") < total) throw new Fail("账户余额不足，请先充值");
		addDetail(u, total, 2, "订单支付");
		od.addProperty("state", 2);
		od.addProperty("payType", 1);
		record(od, "订单已支付");
		JsonObject p = find("products", "productId", s(od, "productId")), shop = find("shops", "shopCode", s(od, "shopCode"));
		if (p != null) p.addProperty("buyCount", i(p, "buyCount") + 1);
		shop.addProperty("shopOrdersCount", i(shop, "shopOrdersCount") + 1);
		return o("payType", 1, "paySerialNumber", "", "customerAmout", d(u, "balance"), "onlinePayAmout", 0.0, "accountPay", total);
	}

	JsonObject orderList(Q q) {
		int group = q.i("OrderState");
		List<JsonElement> list = new ArrayList<JsonElement>();
		for (JsonObject x : filter("orders", "customerId", s(user(q.s("CustomerId")), "customerId"))) {
			JsonObject od = order(s(x, "orderCode"));
			int st = i(od, "state");
			if (group == 1 && st > 2 || group == 2 && st < 3) continue;
			JsonObject shop = find("shops", "shopCode", s(od, "shopCode"));
			int[] wh = size(s(od, "productImage"));
			JsonObject r = o("orderCode", s(od, "orderCode"), "orderState", st, "orderStateText", STATE[st], "shopName", s(shop, "shopName"), "shopCode", s(od, "shopCode"),
					"productId", i(od, "productId"), "productName", s(od, "productName"), "productPrice", d(od, "productPrice"), "appointmentTime", s(od, "appointmentTime"),
					"totalMoney", d(od, "totalMoney"), "techName", s(shop, "techName"), "techPhone", s(shop, "techPhone"), "serviceAddress", s(shop, "shopAddress"),
					"productImageUrl", url(s(od, "productImage")), "imgWidth", wh[0], "imgHeight", wh[1], "payState", st == 2 || st == 3 ? 1 : 0,
					"isComment", i(od, "isComment"), "isShow", i(od, "isShow"), "isShare", i(od, "isShare"));
			for (Map.Entry<String, JsonElement> e : flags(od).entrySet()) r.add(e.getKey(), e.getValue());
			list.add(0, r);
		}
		JsonObject r = o();
		r.add("orderList", page(list, q.i("Page"), q, r));
		return r;
	}

	JsonObject orderDetails(Q q) {
		JsonObject od = order(q.s("OrderCode"));
		JsonObject shop = find("shops", "shopCode", s(od, "shopCode"));
		int st = i(od, "state");
		JsonObject r = o("shopCode", s(od, "shopCode"), "shopImageUrl", url(s(shop, "image")), "shopName", s(shop, "shopName"), "orderState", st,
				"orderStateDesc", STATE[st], "productId", i(od, "productId"), "productImageUrl", url(s(od, "productImage")), "productName", s(od, "productName"),
				"productPrice", d(od, "productPrice"), "appointmentTime", s(od, "appointmentTime"), "techName", s(shop, "techName"), "techPhone", s(shop, "techPhone"),
				"coustomerCellphone", s(user(s(od, "customerId")), "phone"), "serviceAddress", s(shop, "shopAddress"), "orderTotalMoney", d(od, "totalMoney"));
		for (Map.Entry<String, JsonElement> e : flags(od).entrySet()) r.add(e.getKey(), e.getValue());
		JsonArray recs = new JsonArray();
		for (JsonElement e : od.getAsJsonArray("records")) {
			JsonObject x = e.getAsJsonObject();
			recs.add(o("orderId", s(od, "orderCode"), "orderState", i(x, "orderState"), "orderStateDesc", s(x, "orderStateDesc"), "operateTime", s(x, "operateTime"),
					"customerId", s(od, "customerId"), "shopId", s(od, "shopCode")));
		}
		r.add("cusOrderRecordList", recs);
		return r;
	}

	JsonObject orderCancel(Q q) {
		JsonObject od = order(q.s("OrderCode"));
		if (q.s("Remark").isEmpty()) throw new Fail("请填写取消原因");
		int st = i(od, "state");
		if (st != 1 && st != 2) throw new Fail("该订单不能取消");
		if (st == 2) addDetail(user(s(od, "customerId")), d(od, "totalMoney"), 1, "订单退款");
		od.addProperty("state", 4);
		od.addProperty("remark", q.s("Remark"));
		record(od, "订单已取消");
		return o("orderCanceResult", 1);
	}

	JsonObject reOrder(Q q) {
		JsonObject old = order(q.s("OrderCode"));
		JsonObject u = user(q.s("CustomerId"));
		if (!s(u, "customerId").equals(s(old, "customerId"))) throw new Fail("订单不存在");
		JsonObject od = newOrder(u, find("shops", "shopCode", s(old, "shopCode")), i(old, "productId"), s(old, "productName"),
				d(old, "productPrice"), s(old, "productImage"), q.s("AppointmentTime"));
		return o("reOrderCode", s(od, "orderCode"));
	}

	JsonObject diyAdd(Q q) {
		JsonObject u = user(q.s("CustomerId"));
		JsonObject shop = need(find("shops", "shopCode", q.s("ShopCode")), "门店不存在");
		if (q.s("DiyImage").isEmpty()) throw new Fail("请上传美甲图片");
		if (q.s("AppointmentTime").isEmpty()) throw new Fail("请选择预约时间");
		String img = upload(q.s("DiyImage"));
		JsonObject od = newOrder(u, shop, 0, "DIY美甲", d(db.getAsJsonObject("diy"), "price"), img, q.s("AppointmentTime"));
		return o("orderCode", s(od, "orderCode"), "imagesUrl", url(img));
	}

	// ---- comments, share ----

	/** Comments of a shop (by shop code) or of a product (by its id as text), newest first; evaluate 0 = all. */
	List<JsonElement> comments(String key, int evaluate) {
		List<JsonElement> r = new ArrayList<JsonElement>();
		for (JsonObject c : all("comments")) {
			if (!key.equals(s(c, "shopCode")) && !key.equals(s(c, "productId")) || evaluate != 0 && i(c, "evaluate") != evaluate) continue;
			JsonArray imgs = new JsonArray();
			for (JsonElement e : c.getAsJsonArray("images")) imgs.add(new JsonPrimitive(url(e.getAsString())));
			r.add(0, o("userFace", url(s(c, "userFace")), "userName", s(c, "userName"), "evaluate", i(c, "evaluate"), "impressGrade", i(c, "impressGrade"),
					"technologyGrade", i(c, "technologyGrade"), "specialtyGrade", i(c, "specialtyGrade"), "comment", s(c, "comment"),
					"createTime", s(c, "createTime"), "images", imgs));
		}
		return r;
	}

	JsonObject commentList(Q q) {
		JsonObject r = o();
		r.add("commentList", page(comments(q.s("ShopCode"), q.i("Ealuate")), q.i("Page"), q, r));
		return r;
	}

	JsonObject addComment(Q q) {
		JsonObject od = order(q.s("OrderCode"));
		JsonObject u = user(q.s("CustomerId"));
		if (!s(u, "customerId").equals(s(od, "customerId"))) throw new Fail("订单不存在");
		if (flags(od).get("isCanComment").getAsInt() != 1) throw new Fail("该订单不能评价");
		if (q.s("Comment").isEmpty()) throw new Fail("请填写评价内容");
		JsonArray imgs = new JsonArray();
		for (String b : q.imgs("Images")) imgs.add(new JsonPrimitive(upload(b)));
		db.getAsJsonArray("comments").add(o("shopCode", s(od, "shopCode"), "productId", i(od, "productId"), "userName", s(u, "name"), "userFace", s(u, "headImg"),
				"evaluate", q.i("Evaluate"), "impressGrade", (int) Math.round(q.d("ImpressGrade")), "technologyGrade", (int) Math.round(q.d("TechnologyGrade")),
				"specialtyGrade", (int) Math.round(q.d("SpecialtyGrade")), "comment", q.s("Comment"), "createTime", now(), "images", imgs));
		od.addProperty("isComment", 1);
		return o();
	}

	JsonObject shareData(Q q) {
		JsonObject od = order(q.s("OrderCode"));
		JsonObject sh = db.getAsJsonObject("share"), shop = find("shops", "shopCode", s(od, "shopCode"));
		return o("orderShareUrl", s(sh, "url") + s(od, "orderCode"), "orderShareTitle", s(sh, "title"),
				"orderShareContent", String.format(s(sh, "content"), s(shop, "shopName"), s(od, "productName")), "orderShareImageUrl", url(s(od, "productImage")));
	}

	// ---- images ----

	/** An upload is Base64 of a zip holding one image file; it is stored and served under img/. */
	String upload(String b64) {
		try {
			ZipInputStream z = new ZipInputStream(new ByteArrayInputStream(Base64.getMimeDecoder().decode(b64)));
			if (z.getNextEntry() == null) throw new Fail("图片格式错误");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = z.read(buf)) > 0; ) out.write(buf, 0, n);
			byte[] b = out.toByteArray();
			if (b.length == 0) throw new Fail("图片格式错误");
			String name = "up" + (uploads.size() + 1) + (b[0] == (byte) 0x89 ? ".png" : ".jpg");
			uploads.put(name, b);
			return name;
		} catch (IOException | IllegalArgumentException e) {
			throw new Fail("图片格式错误");
		}
	}

	synchronized byte[] image(String name) {
		byte[] b = uploads.get(name);
		File f = new File(dir, "img/" + name);
		if (b != null || !name.matches("[\\w.-]+") || !f.isFile()) return b;
		try { return Files.readAllBytes(f.toPath()); } catch (IOException e) { return null; }
	}

	/** Width and height from a PNG header; 0 for other images. */
	int[] size(String name) {
		byte[] b = image(name);
		if (b == null || b.length < 24 || b[0] != (byte) 0x89) return new int[2];
		java.nio.ByteBuffer h = java.nio.ByteBuffer.wrap(b, 16, 8);
		return new int[]{h.getInt(), h.getInt()};
	}

	String url(String n) {
		return n.isEmpty() || n.startsWith("http") ? n : base + (n.contains("/") ? n : "img/" + n);
	}

	// ---- helpers ----

	/** One page of list (page index from 1, size from the request's pageSize or the data file); sets pageCount on r. */
	JsonArray page(List<JsonElement> list, int page, Q q, JsonObject r) {
		int size = q.i("pageSize") > 0 ? q.i("pageSize") : i(db, "pageSize"), from = (Math.max(page, 1) - 1) * size;
		r.addProperty("pageCount", (list.size() + size - 1) / size);
		JsonArray a = new JsonArray();
		for (int k = from; k < Math.min(from + size, list.size()); k++) a.add(list.get(k));
		return a;
	}

	List<JsonObject> all(String k) {
		List<JsonObject> r = new ArrayList<JsonObject>();
		for (JsonElement e : db.getAsJsonArray(k)) r.add(e.getAsJsonObject());
		return r;
	}

	List<JsonObject> filter(String k, String f, String v) {
		List<JsonObject> r = new ArrayList<JsonObject>();
		for (JsonObject o : all(k)) if (s(o, f).equals(v)) r.add(o);
		return r;
	}

	JsonObject find(String k, String f, String v) {
		List<JsonObject> r = filter(k, f, v);
		return r.isEmpty() ? null : r.get(0);
	}

	static JsonObject need(JsonObject o, String msg) {
		if (o == null) throw new Fail(msg);
		return o;
	}

	static JsonObject o(Object... kv) {
		JsonObject r = new JsonObject();
		for (int k = 0; k < kv.length; k += 2)
			r.add((String) kv[k], kv[k + 1] instanceof JsonElement ? (JsonElement) kv[k + 1] : G.toJsonTree(kv[k + 1]));
		return r;
	}

	static String s(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	static int i(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || e.isJsonNull() ? 0 : e.getAsInt();
	}

	static double d(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
	}

	static Date parse(String t) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).parse(t);
		} catch (ParseException e) {
			return new Date(Long.MAX_VALUE);
		}
	}
}
