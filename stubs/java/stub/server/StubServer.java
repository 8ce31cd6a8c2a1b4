/*
 * Stands in for the two servers the app calls: the taxi service (/smartkab) and the data service
 * (/CLMobileService). Listens on 127.0.0.1:9999 and 127.0.0.1:9080. Users, orders and feedback live
 * in memory; the cars and the app versions come from /stub-server.json on the class path.
 */
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.*;

public class StubServer {

	private static final ObjectMapper MAPPER = new ObjectMapper();
	private static final String JSON = "application/json; charset=UTF-8";
	private static final String TEXT = "text/plain; charset=UTF-8";

	// 订单状态: 4-7 和 9 由 /order/track 的 nodeId 写入
	static final int WAITING = 1, ACCEPTED = 2, NO_DRIVER = 3, DROPPED = 8, CANCELLED = 9;

	/** 乘客账号 */
	private static class User {
		String pwd, name, phone;
		int gender;
	}

	/** 一个订单 */
	private static class Order {
		String orderNum, account, srcAddr, dstAddr, remark, time, msId = "";
		double srcLt, srcLg, dstLt, dstLg;
		int type, evaluate, status = WAITING;
		long created = System.currentTimeMillis();
		final List<Map<String, Object>> points = new ArrayList<>();
	}

	private static boolean started;
	private static String loadTime;
	private static final Map<String, JsonNode> cars = new LinkedHashMap<>();
	private static final Map<String, JsonNode> versions = new HashMap<>();
	private static final Set<String> busy = new HashSet<>();
	private static final Map<String, User> users = new HashMap<>();
	private static final Map<String, Order> orders = new LinkedHashMap<>();
	private static final List<Map<String, Object>> feedbacks = new ArrayList<>();
	private static int orderSeq;

	public static void main(String[] args) throws Exception {
		start();
		Thread.currentThread().join();
	}

	/** 启动两个监听; 再次调用不做任何事 */
	public static synchronized void start() throws IOException {
		if (started) return;
		load();
		listen(9999, "/smartkab", StubServer::taxi);
		listen(9080, "/CLMobileService", StubServer::data);
		started = true;
	}

	private static void load() throws IOException {
		try (InputStream in = StubServer.class.getResourceAsStream("/stub-server.json")) {
			if (in == null) {
				throw new FileNotFoundException("/stub-server.json");
			}
			JsonNode data = MAPPER.readTree(in);
			for (JsonNode car : data.path("cars")) {
				cars.put(car.path("msId").asText(), car);
			}
			for (JsonNode v : data.path("versions")) {
				versions.put(v.path("app").asText(), v);
			}
		}
		loadTime = now();
	}

	private static void listen(int port, String root, HttpHandler handler) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(root, ex -> {
			try {
				handler.handle(ex);
			} catch (Exception e) {
				send(ex, 400, TEXT, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			} finally {
				ex.close();
			}
		});
		server.start();
	}

	// ---------------- 出租车服务 /smartkab ----------------

	private static void taxi(HttpExchange ex) throws IOException {
		String call = ex.getRequestMethod() + " " + ex.getRequestURI().getPath().substring("/smartkab".length());
		Map<String, String> q = query(ex);
		JsonNode b = "GET".equals(ex.getRequestMethod()) ? null : MAPPER.readTree(ex.getRequestBody());
		Object reply;
		switch (call) {
		case "POST /user/login": reply = login(str(b, "account"), str(b, "pwd")); break;
		case "POST /user/register": reply = register(b); break;
		case "PUT /user/updateuser": reply = updateUser(b); break;
		case "PUT /user/updatepwd": reply = updatePwd(b); break;
		case "POST /order/new": reply = newOrder(b); break;
		case "GET /order/getdriver": reply = getDriver(q.get("orderNum")); break;
		case "GET /order/driver": reply = driver(order(q.get("orderNum")), false); break;
		case "PUT /order/accept": reply = accept(b); break;
		case "PUT /order/drop": reply = drop(str(b, "orderNum"), str(b, "remark")); break;
		case "PUT /order/evaluate": reply = evaluate(str(b, "orderNum"), b.path("evaluate").asInt()); break;
		case "POST /order/track": reply = track(str(b, "orderNum"), str(b, "remark"), b.path("nodeId").asInt()); break;
		case "GET /order/status": reply = status(q.get("orderNum")); break;
		case "GET /order/get": reply = latestOrder(q.get("account")); break;
		case "GET /position/list": reply = near(Double.parseDouble(q.get("lt")), Double.parseDouble(q.get("lg"))); break;
		case "GET /position/one": reply = one(q.get("msId")); break;
		case "POST /position/track": reply = positionTrack(b); break;
		case "POST /fb/new": reply = feedback(str(b, "account"), str(b, "content")); break;
		default:
			send(ex, 404, TEXT, ("no such call: " + call).getBytes(StandardCharsets.UTF_8));
			return;
		}
		send(ex, 200, JSON, MAPPER.writeValueAsBytes(reply));
	}

	private static synchronized Object login(String account, String pwd) {
		User u = users.get(account);
		if (u == null || !u.pwd.equals(pwd)) return map("code", 1, "desc", "账号或密码错误");
		return map("code", 0, "desc", "登录成功", "name", u.name, "gender", u.gender, "phone", u.phone);
	}

	private static synchronized Object register(JsonNode b) {
		String account = str(b, "account");
		if (account.isEmpty() || str(b, "pwd").isEmpty()) return map("code", 1, "desc", "账号和密码不能为空");
		if (users.containsKey(account)) return map("code", 1, "desc", "该账号已注册");
		User u = new User();
		u.pwd = str(b, "pwd");
		u.name = str(b, "name");
		u.phone = str(b, "phone");
		u.gender = b.path("gender").asInt();
		users.put(account, u);
		return map("code", 0, "desc", "注册成功");
	}

	private static synchronized Object updateUser(JsonNode b) {
		User u = users.get(str(b, "account"));
		if (u == null) return map("code", 1, "desc", "账号不存在");
		u.name = str(b, "name");
		u.phone = str(b, "phone");
		u.gender = b.path("gender").asInt();
		return map("code", 0, "desc", "修改成功");
	}

	private static synchronized Object updatePwd(JsonNode b) {
		User u = users.get(str(b, "account"));
		if (u == null) return map("code", 1, "desc", "账号不存在");
		if (!u.pwd.equals(str(b, "oldPwd"))) return map("code", 1, "desc", "原密码错误");
		if (str(b, "newPwd").isEmpty()) return map("code", 1, "desc", "新密码不能为空");
		u.pwd = str(b, "newPwd");
		return map("code", 0, "desc", "密码修改成功");
	}

	private static synchronized Object newOrder(JsonNode b) {
		String account = str(b, "account");
		if (!users.containsKey(account)) return map("code", 1, "desc", "账号不存在");
		Order o = new Order();
		o.orderNum = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++orderSeq);
		o.account = account;
		o.srcAddr = str(b, "srcAddr");
		o.srcLt = b.path("srcLt").asDouble();
		o.srcLg = b.path("srcLg").asDouble();
		o.dstAddr = str(b, "dstAddr");
		o.dstLt = b.path("dstLt").asDouble();
		o.dstLg = b.path("dstLg").asDouble();
		o.type = b.path("type").asInt();
		o.remark = str(b, "remark");
		o.time = now();
		orders.put(o.orderNum, o);
		return map("code", 0, "desc", "下单成功", "orderId", o.orderNum);
	}

	/** 查订单; 等待超过 stub.waitLimitSeconds 仍无司机接单的订单变为 NO_DRIVER */
	private static synchronized Order order(String orderNum) {
		Order o = orders.get(orderNum);
		long limit = Long.getLong("stub.waitLimitSeconds", 120);
		if (o != null && o.status == WAITING && System.currentTimeMillis() - o.created >= limit * 1000) {
			o.status = NO_DRIVER;
		}
		return o;
	}

	private static synchronized Object getDriver(String orderNum) {
		Order o = order(orderNum);
		if (o == null) return map("code", 13, "desc", "订单不存在");
		if (o.status == NO_DRIVER) return map("code", 13, "desc", "暂时没有司机接单");
		if (o.status == DROPPED) return map("code", 13, "desc", "订单已取消");
		Map<String, Object> r = map("code", 0, "desc", o.msId.isEmpty() ? "等待司机接单" : "司机已接单");
		r.putAll(driver(o, true));
		return r;
	}

	/** 订单的司机信息; 尚无司机时各项为空 */
	private static synchronized Map<String, Object> driver(Order o, boolean withCompany) {
		JsonNode car = o == null ? null : cars.get(o.msId);
		Map<String, Object> r = map("orderNum", o == null ? "" : o.orderNum);
		for (String key : new String[] { "msId", "driverName", "driverPhone", "driverSex", "kabNum" }) {
			r.put(key, car == null ? "" : car.path(key).asText());
		}
		if (withCompany) {
			r.put("company", car == null ? "" : car.path("company").asText());
		}
		return r;
	}

	private static synchronized Object accept(JsonNode b) {
		String msId = str(b, "msId");
		Order o = order(str(b, "orderNum"));
		if (!cars.containsKey(msId)) return map("code", 1, "desc", "车辆不存在");
		if (busy.contains(msId)) return map("code", 1, "desc", "车辆正在载客");
		if (o == null || o.status != WAITING) return map("code", 1, "desc", o == null ? "订单不存在" : "订单已被接或已失效");
		o.msId = msId;
		o.status = ACCEPTED;
		busy.add(msId);
		return map("code", 0, "desc", "接单成功");
	}

	private static synchronized Object drop(String orderNum, String remark) {
		Order o = order(orderNum);
		if (o == null) return map("code", 1, "desc", "订单不存在");
		boolean onIt = o.status == ACCEPTED || o.status == 4 || o.status == 5; // 车辆仍在执行该订单
		o.status = DROPPED;
		o.remark = remark;
		if (onIt) busy.remove(o.msId);
		return map("code", 0, "desc", "订单已取消");
	}

	private static synchronized Object evaluate(String orderNum, int rating) {
		Order o = order(orderNum);
		if (o == null) return map("code", 1, "desc", "订单不存在");
		if (rating < 1 || rating > 5) return map("code", 1, "desc", "评价须为1到5星");
		if (o.evaluate != 0) return map("code", 1, "desc", "该订单已评价");
		o.evaluate = rating;
		return map("code", 0, "desc", "评价成功");
	}

	/** 司机端发 4 接到乘客, 6 到达, 9 取消; 乘客端发 5 上车, 7 到达 */
	private static synchronized Object track(String orderNum, String remark, int nodeId) {
		Order o = order(orderNum);
		if (o == null) return map("code", 1, "desc", "订单不存在");
		if ((nodeId < 4 || nodeId > 7) && nodeId != CANCELLED) return map("code", 1, "desc", "无效的节点: " + nodeId);
		boolean onIt = o.status == ACCEPTED || o.status == 4 || o.status == 5; // 车辆仍在执行该订单
		o.status = nodeId;
		o.remark = remark;
		if (nodeId >= 6 && onIt) { // 到达或取消后车辆空闲
			busy.remove(o.msId);
		}
		return map("code", 0, "desc", "状态已更新");
	}

	/** 未知订单: orderNum 为空的回复 (HTTP 200) */
	private static synchronized Object status(String orderNum) {
		Order o = order(orderNum);
		if (o == null) return map("orderNum", "", "status", 0, "remark", "");
		return map("orderNum", o.orderNum, "status", o.status, "remark", o.remark);
	}

	/** 账号最近的订单; 没有时为空对象 */
	private static synchronized Object latestOrder(String account) {
		Order last = null;
		for (Order o : orders.values()) {
			if (o.account.equals(account)) {
				last = o;
			}
		}
		if (last == null) return map();
		order(last.orderNum); // 顺带判定等待超时
		User u = users.get(account);
		return map("orderNum", last.orderNum, "phone", u == null ? "" : u.phone,
				"srcLt", last.srcLt, "srcLg", last.srcLg, "srcAddr", last.srcAddr,
				"dstLt", last.dstLt, "dstLg", last.dstLg, "dstAddr", last.dstAddr,
				"time", last.time, "type", last.type, "status", last.status);
	}

	// ---------------- 车辆位置 ----------------

	private static Map<String, Object> position(JsonNode car) {
		String msId = car.path("msId").asText();
		return map("msId", msId, "kabName", car.path("kabNum").asText(),
				"lg", car.path("lg").asDouble(), "lt", car.path("lt").asDouble(),
				"speed", car.path("speed").asDouble(), "direction", car.path("direction").asDouble(),
				"isCarry", busy.contains(msId) ? 1 : 0, "pTime", loadTime);
	}

	/** 5 公里内的车辆 (WGS-84) */
	private static synchronized Object near(double lt, double lg) {
		List<Object> list = new ArrayList<>();
		for (JsonNode car : cars.values()) {
			if (DistanceUtil.getDistance(new LatLng(lt, lg),
					new LatLng(car.path("lt").asDouble(), car.path("lg").asDouble())) <= 5000) { // 米
				list.add(position(car));
			}
		}
		return list;
	}

	private static synchronized Object one(String msId) {
		JsonNode car = cars.get(msId);
		return car == null ? map("msId", "", "kabName", "") : position(car);
	}

	private static synchronized Object positionTrack(JsonNode b) {
		Order o = order(str(b, "orderNum"));
		if (o == null) return map("code", 1, "desc", "订单不存在");
		o.points.add(map("lg", b.path("lg").asDouble(), "lt", b.path("lt").asDouble(), "time", str(b, "time")));
		return map("code", 0, "desc", "已记录 " + o.points.size() + " 个轨迹点");
	}

	private static synchronized Object feedback(String account, String content) {
		if (content.trim().isEmpty()) return map("code", 1, "desc", "反馈内容不能为空");
		feedbacks.add(map("account", account, "content", content, "time", now()));
		return map("code", 0, "desc", "感谢您的反馈");
	}

	// ---------------- 数据服务 /CLMobileService ----------------

	private static void data(HttpExchange ex) throws IOException {
		String method = ex.getRequestMethod();
		String path = ex.getRequestURI().getPath().substring("/CLMobileService".length());
		if ("GET".equals(method) && path.startsWith("/version/package/") && path.endsWith(".apk")) {
			String app = path.substring("/version/package/".length(), path.length() - ".apk".length());
			byte[] apk = packageBytes(app);
			send(ex, apk == null ? 404 : 200, apk == null ? TEXT : "application/vnd.android.package-archive",
					apk == null ? "no package".getBytes(StandardCharsets.UTF_8) : apk);
		} else if ("GET".equals(method) && path.startsWith("/version/")) {
			JsonNode v = versions.get(path.substring("/version/".length()));
			send(ex, v == null ? 404 : 200, TEXT,
					(v == null ? "no such app" : v.path("version").asText()).getBytes(StandardCharsets.UTF_8));
		} else if ("POST".equals(method) && path.equals("/log/add")) {
			JsonNode log = MAPPER.readTree(ex.getRequestBody());
			appendLog(log.isTextual() ? log.asText() : log.toString());
			send(ex, 200, JSON, "true".getBytes(StandardCharsets.UTF_8));
		} else {
			send(ex, 404, TEXT, ("no such call: " + method + " " + path).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static byte[] packageBytes(String app) throws IOException {
		JsonNode v = versions.get(app);
		if (v == null) return null;
		try (InputStream in = StubServer.class.getResourceAsStream("/" + v.path("package").asText())) {
			return in == null ? null : in.readAllBytes();
		}
	}

	private static synchronized void appendLog(String text) throws IOException {
		Path file = Paths.get(System.getProperty("stub.log", "target/stub-server.log"));
		if (file.getParent() != null) {
			Files.createDirectories(file.getParent());
		}
		Files.write(file, ("[" + now() + "] " + text + System.lineSeparator()).getBytes(StandardCharsets.UTF_8),
				StandardOpenOption.CREATE, StandardOpenOption.APPEND);
	}

	// ---------------- 工具 ----------------

	private static Map<String, String> query(HttpExchange ex) {
		Map<String, String> q = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int i = pair.indexOf('=');
				String key = i < 0 ? pair : pair.substring(0, i);
				String value = i < 0 ? "" : pair.substring(i + 1);
				q.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return q;
	}

	/** 请求体的文本字段, 缺少时为空串 */
	private static String str(JsonNode b, String key) {
		return b.path(key).asText();
	}

	private static Map<String, Object> map(Object... keyValues) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			m.put((String) keyValues[i], keyValues[i + 1]);
		}
		return m;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
