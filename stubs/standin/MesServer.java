/*
 * Stand-in for the factory's MES server (not available here): one program on this machine that
 * answers every EwiService call from the data file stubs/mes-data.json (kept in memory, so clock
 * states and read messages change while it runs), serves the server pages and the update file of
 * stubs/www/, and serves stubs/ftp/ over FTP with Apache FtpServer.
 * Run alone: mvn -B -q compile exec:java -Dexec.mainClass=standin.MesServer
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.ftplet.UserManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MesServer {

    public static final int HTTP_PORT = 18090;
    public static final int FTP_PORT = 2121;

    static class Data {
        List<Machine> machines;
        List<Employee> employees;
        List<String> notices;
        Map<String, String> weather;
        List<Message> messages;
        Update update;
        Map<String, String> ftp;
    }

    static class Machine {
        String deviceId, MachineCode, MachineID, PN, CustName, TerminalID, FTPPath, MachineName, PO;
    }

    static class Employee {
        String card, UserID, Name, Code, F_HeadIcon, AMAuthority;
        int State;
    }

    static class Message {
        int id;
        String machineId, title, text, readBy;
        boolean read;
    }

    static class Update {
        String appCode, Ver, UpdateTime, UpdateContent, FileUrl, FileSize;
        int versionCode;
    }

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Data data;
    private final File www;
    private HttpServer http;
    private FtpServer ftp;

    private MesServer(Data data, File www) {
        this.data = data;
        this.www = www;
    }

    /**
     * Starts the HTTP and FTP servers on this machine with a fresh copy of the data file.
     */
    public static MesServer start(File dataFile, File ftpRoot, File www) throws Exception {
        Data data;
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, Data.class);
        }
        MesServer server = new MesServer(data, www);
        server.http = HttpServer.create(new InetSocketAddress("localhost", HTTP_PORT), 0);
        server.http.createContext("/", server::handle);
        server.http.start();

        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("localhost");
        listener.setPort(FTP_PORT);
        factory.addListener("default", listener.createListener());
        PropertiesUserManagerFactory users = new PropertiesUserManagerFactory();
        users.setPasswordEncryptor(new ClearTextPasswordEncryptor());
        users.setFile(File.createTempFile("ftpusers", ".properties"));
        UserManager userManager = users.createUserManager();
        BaseUser user = new BaseUser();
        user.setName(data.ftp.get("user"));
        user.setPassword(data.ftp.get("password"));
        user.setHomeDirectory(ftpRoot.getAbsolutePath());
        userManager.save(user);
        factory.setUserManager(userManager);
        server.ftp = factory.createServer();
        server.ftp.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        ftp.stop();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        Object answer;
        synchronized (data) {
            answer = answer(path, query, exchange.getRequestBody());
        }
        if (answer instanceof String) {
            send(exchange, 200, "text/html; charset=utf-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
        } else if (answer != null) {
            send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } else {
            File file = new File(www, path);
            if (file.isFile() && file.getCanonicalPath().startsWith(www.getCanonicalPath() + File.separator)) {
                String type = path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
                send(exchange, 200, type, Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /**
     * The answer to one call: a map for JSON, a String for a computed page, null for a file of www/.
     */
    private Object answer(String path, Map<String, String> query, InputStream body) throws IOException {
        switch (path) {
            case "/Srv/BaseInfo.svc/QueryWeather":
                return d(data.weather, 1, null);
            case "/Srv/EWI.svc/EWINotifyMessage":
                return d(map("Msg", data.notices), 1, null);
            case "/Srv/EWI.svc/EWILogin": {
                Machine machine = machineByDevice(query.get("deviceId"));
                return machine == null ? d(null, 0, "设备未注册") : d(machine, 1, null);
            }
            case "/Srv/Base.svc/CheckUpdate": {
                Update update = data.update;
                if (!update.appCode.equals(query.get("appCode"))) {
                    return d(null, 0, "应用不存在");
                }
                int current = parseInt(query.get("versionCode"));
                Map<String, Object> result = map("Ver", update.Ver, "UpdateTime", update.UpdateTime,
                        "UpdateContent", update.UpdateContent, "FileUrl", update.FileUrl, "FileSize", update.FileSize);
                result.put("IsLast", current >= update.versionCode);
                return d(result, 1, null);
            }
            case "/Srv/EWI.svc/QueryMachineMsg": {
                List<Integer> unread = new ArrayList<>();
                for (Message message : data.messages) {
                    if (!message.read && message.machineId.equals(query.get("machineId"))) {
                        unread.add(message.id);
                    }
                }
                return d(unread, 1, null);
            }
            case "/Srv/EWI.svc/SetMsgRead": {
                Message message = message(query.get("msgId"));
                if (message == null) return d(false, 0, "消息不存在");
                message.read = true;
                message.readBy = query.get("userName");
                return d(true, 1, "已读");
            }
            case "/Srv/EWI.svc/SetMsgReadByCard": {
                Message message = message(query.get("msgId"));
                Employee employee = employee(query.get("card"));
                Machine machine = machineByDevice(query.get("machineCode"));
                if (message == null) return d(false, 0, "消息不存在");
                if (employee == null) return d(false, 0, "卡号未登记");
                if (machine == null || !machine.MachineID.equals(message.machineId)) return d(false, 0, "消息不属于本机台");
                message.read = true;
                message.readBy = employee.Name;
                return d(true, 1, "读卡成功");
            }
            case "/MSF/EWS/Login/EMPPreLogin":
            case "/MSF/EWS/Login/EMPLogin": {
                String card = query.get("card");
                if (card == null || card.isEmpty()) return login(400, "卡号为空", null);
                Employee employee = employee(card);
                if (employee == null) return login(200, "员工不存在", new HashMap<>());
                if (path.endsWith("/EMPLogin")) {
                    // clocking on duty (1) clocks out (2); anything else clocks in
                    employee.State = employee.State == 1 ? 2 : 1;
                }
                return login(200, "ok", map("UserID", employee.UserID, "Name", employee.Name,
                        "Code", employee.Code, "State", employee.State));
            }
            case "/MSF/EWS/Login/CardLogin": {
                String json = new String(body.readAllBytes(), StandardCharsets.UTF_8);
                if (json.startsWith("\"")) {
                    json = gson.fromJson(json, String.class);
                }
                Map<?, ?> request = gson.fromJson(json, Map.class);
                String card = request == null ? null : (String) request.get("rfid");
                if (card == null || card.isEmpty()) return login(400, "卡号为空", null);
                Employee employee = employee(card);
                if (employee == null) return login(200, "员工不存在", new HashMap<>());
                return login(200, "ok", map("UserID", employee.UserID, "Name", employee.Name, "Code", employee.Code,
                        "F_HeadIcon", employee.F_HeadIcon, "AMAuthority", employee.AMAuthority));
            }
            case "/EWIWeb/MsgContent.aspx": {
                Message message = message(query.get("id"));
                return message == null ? page("机台消息", "<p id='text'>消息不存在</p>")
                        : page("机台消息 " + message.id, "<h2 id='title'>" + escape(message.title) + "</h2><p id='text'>"
                        + escape(message.text) + "</p>");
            }
            default:
                return null;
        }
    }

    private Machine machineByDevice(String deviceId) {
        for (Machine machine : data.machines) {
            if (machine.deviceId.equals(deviceId)) return machine;
        }
        return null;
    }

    private Employee employee(String card) {
        for (Employee employee : data.employees) {
            if (employee.card.equals(card)) return employee;
        }
        return null;
    }

    private Message message(String id) {
        for (Message message : data.messages) {
            if (String.valueOf(message.id).equals(id)) return message;
        }
        return null;
    }

    private static Map<String, Object> d(Object payload, int status, String msg) {
        return map("d", map("__type", "standin", "Status", status, "Msg", msg, "Data", payload));
    }

    private static Map<String, Object> login(int code, String info, Object payload) {
        return map("code", code, "info", info, "data", payload);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><title>" + title + "</title></head><body>"
                + body + "</body></html>";
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        List<String> paths = new ArrayList<>(Arrays.asList("stubs/mes-data.json", "stubs/ftp", "stubs/www"));
        for (int i = 0; i < args.length && i < 3; i++) paths.set(i, args[i]);
        start(new File(paths.get(0)), new File(paths.get(1)), new File(paths.get(2)));
        System.out.println("stand-in MES server: http://localhost:" + HTTP_PORT + "/ and ftp://localhost:" + FTP_PORT);
    }
}
