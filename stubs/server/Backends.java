// Stand-in for the app's servers: the endpoints (auth token, configuration, banking /eft, remote deposit /rdc in XML, ATM locator, branch list, web pages) and their in-memory state, started from data.json.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import server.StandInServer.Req;
import server.StandInServer.Res;

/** Every endpoint the app calls, computed from the request and the state (one lock for all). */
final class Backends {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String AUTH = "auth.example", CONFIG = "config.example", COOP = "api.co-opfs.org", BRANCH = "api.branch.example";
    private static final DateTimeFormatter US_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US);
    private static final DateTimeFormatter US_TIME = DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm a", Locale.US);
    private static final DateTimeFormatter RDC_STAMP = DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm:ss", Locale.US);
    private static final SecureRandom RANDOM = new SecureRandom();

    private static JsonObject data;
    private static ZoneId zone;
    /** Hosts named by the served configuration (NSAPISettings HostName, vertifiRDCUrl, BaseWebViewURL). */
    private static final Set<String> eftHosts = new HashSet<>(), rdcHosts = new HashSet<>(), webHosts = new HashSet<>();
    private static final Map<String, Token> tokens = new HashMap<>();
    private static final Map<String, Session> sessions = new HashMap<>();
    private static final Map<String, JsonObject> devices = new HashMap<>();
    private static final Map<String, JsonObject> pendingDeposits = new HashMap<>();
    private static final Set<String> usedRdcSessions = new HashSet<>();
    private static int nextDeviceId = 1;

    private record Token(String clientId, Set<String> scopes, long expires) { }

    private static final class Session {
        final JsonObject member;
        long lastSeen = System.currentTimeMillis();
        Session(JsonObject member) { this.member = member; }
    }

    private Backends() {
    }

    static synchronized void load(String json) {
        data = JsonParser.parseString(json).getAsJsonObject();
        zone = ZoneId.of(str(data, "timeZone", "UTC"));
        for (JsonObject app : apps()) {
            JsonObject cs = app.getAsJsonObject("ClientSettings");
            eftHosts.add(hostOf(str(app.getAsJsonObject("NSAPISettings"), "HostName", "")));
            rdcHosts.add(hostOf(str(cs, "vertifiRDCUrl", "")));
            webHosts.add(hostOf(str(cs, "BaseWebViewURL", "")));
        }
        for (JsonElement d : data.getAsJsonObject("rdc").getAsJsonArray("deposits")) {
            JsonObject dep = d.getAsJsonObject();
            LocalDateTime when = LocalDate.now(zone).minusDays(dep.get("daysAgo").getAsLong()).atTime(10, 15);
            dep.addProperty("Create_Timestamp", when.format(US_TIME));
            dep.addProperty("Release_Timestamp", when.format(US_TIME));
            if (!dep.has("Front")) dep.addProperty("Front", str(data, "photo", ""));
            if (!dep.has("Back")) dep.addProperty("Back", str(data, "photo", ""));
        }
    }

    static synchronized JsonObject data() {
        return data;
    }

    static synchronized Res handle(Req r) {
        String p = r.path;
        String[] s = p.split("/");
        if (p.equals("/core/connect/token") && on(r, AUTH)) return token(r);
        if (p.startsWith("/api/") && on(r, CONFIG)) return config(r, s);
        if (p.startsWith("/eft/") && on(r, eftHosts)) return eft(r, s);
        if (p.startsWith("/rdc/sso/") && s.length == 4 && on(r, rdcHosts)) return rdc(r, s[3].toLowerCase(Locale.ROOT));
        if (p.equals("/locator/proximitysearch") && on(r, COOP)) return atms(r);
        if (p.equals("/organization/branches") && on(r, BRANCH)) return branches();
        if (on(r, webHosts) || p.equals("/SSO/SignOn") && on(r, eftHosts)) return web(r);
        return Res.error(404, 404, "No such resource: " + r.method + " " + r.host + p);
    }

    // ---------------------------------------------------------------- auth

    private static Res token(Req r) {
        Map<String, String> f = r.fields();
        JsonObject client = null;
        for (JsonElement c : data.getAsJsonObject("auth").getAsJsonArray("clients"))
            if (c.getAsJsonObject().get("client_id").getAsString().equals(f.get("client_id"))) client = c.getAsJsonObject();
        if (client == null || !client.get("client_secret").getAsString().equals(f.get("client_secret")))
            return Res.error(401, 401, "invalid_client");
        if (!strings(client.getAsJsonArray("grant_types")).contains(f.getOrDefault("grant_type", "")))
            return Res.error(400, 400, "unsupported_grant_type");
        Set<String> allowed = new LinkedHashSet<>(strings(client.getAsJsonArray("scopes")));
        Set<String> scopes = new LinkedHashSet<>();
        for (String sc : f.getOrDefault("scope", "").trim().split("\\s+")) if (!sc.isEmpty()) scopes.add(sc);
        if (scopes.isEmpty()) scopes = allowed;
        if (!allowed.containsAll(scopes)) return Res.error(400, 400, "invalid_scope");
        long life = data.getAsJsonObject("auth").get("tokenLifetimeSeconds").getAsLong();
        String token = randomHex(24);
        tokens.put(token, new Token(client.get("client_id").getAsString(), scopes, System.currentTimeMillis() + life * 1000));
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token);
        o.addProperty("expires_in", life);
        o.addProperty("token_type", "Bearer");
        o.addProperty("scope", String.join(" ", scopes));
        return json(o);
    }

    // ---------------------------------------------------------------- configuration

    private static Res config(Req r, String[] s) {
        String scope = s.length == 5 && s[2].equals("Customers") && s[4].equals("ClientApplications") ? "client_application.read"
                : s.length == 6 && s[2].equals("ClientApplication") && s[4].equals("ModifiedServices") ? "modified_service.read"
                : s.length == 5 && s[2].equals("ClientApplications") ? Map.of("ClientSettings", "client_setting.read", "StyleValues", "style_value.read",
                        "MenuItems", "menu_item.read", "NSAPISettings", "nsapi_setting.read").get(s[4]) : null;
        if (scope == null || !r.method.equals("GET")) return Res.error(404, 404, "No such resource: " + r.path);
        String auth = r.header("authorization");
        Token t = auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7) ? tokens.get(auth.substring(7).trim()) : null;
        if (t == null || t.expires < System.currentTimeMillis()) return Res.error(401, 401, "The access token is missing, unknown or expired.");
        if (!t.scopes.contains(scope)) return Res.error(403, 403, "The access token lacks the scope " + scope + ".");
        if (scope.equals("client_application.read")) {
            JsonArray out = new JsonArray();
            for (JsonElement c : data.getAsJsonArray("customers")) {
                if (!c.getAsJsonObject().get("ID").getAsString().equals(s[3])) continue;
                for (JsonElement a : c.getAsJsonObject().getAsJsonArray("ClientApplications")) out.add(appItem(c.getAsJsonObject(), a.getAsJsonObject()));
            }
            return out.isEmpty() ? Res.error(500, 404, "Customer " + s[3] + " has no client applications.") : json(out);
        }
        JsonObject app = app(s[3]);
        if (app == null) return Res.error(500, 404, "Client application " + s[3] + " not found.");
        switch (scope) {
            case "modified_service.read": {
                int since = parseInt(s[5], 0), latest = since;
                Set<String> names = new LinkedHashSet<>();
                String description = null;
                for (JsonElement c : app.getAsJsonArray("Changes")) {
                    JsonObject change = c.getAsJsonObject();
                    int v = change.get("VersionNumber").getAsInt();
                    if (v <= since) continue;
                    names.addAll(strings(change.getAsJsonArray("ModifiedServices")));
                    if (v >= latest) { latest = v; description = str(change, "Description", ""); }
                }
                if (names.isEmpty()) return Res.of(304, "Not Modified", "application/json", null);
                JsonObject o = new JsonObject();
                o.addProperty("Description", description);
                o.addProperty("VersionNumber", String.valueOf(latest));
                o.add("ModifiedServices", GSON.toJsonTree(names));
                return json(o);
            }
            case "client_setting.read": {
                JsonArray out = new JsonArray();
                int id = 1;
                for (Map.Entry<String, JsonElement> e : app.getAsJsonObject("ClientSettings").entrySet()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("ID", id++);
                    o.addProperty("ClientApplicationID", app.get("ID").getAsInt());
                    o.addProperty("Name", e.getKey());
                    o.addProperty("Data", e.getValue().getAsString());
                    out.add(o);
                }
                return json(out);
            }
            case "style_value.read": {
                if (!app.has("StyleValues")) return Res.error(500, 500, "No style values are set up for this application.");
                JsonArray out = new JsonArray();
                int id = 1;
                for (Map.Entry<String, JsonElement> e : app.getAsJsonObject("StyleValues").entrySet()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("ID", id++);
                    o.addProperty("Key", e.getKey());
                    o.addProperty("Value", e.getValue().getAsString().replace("#", ""));
                    out.add(o);
                }
                return json(out);
            }
            case "menu_item.read": {
                JsonArray out = new JsonArray();
                int id = 1;
                JsonArray groups = app.getAsJsonArray("MenuItems");
                for (int i = 0; i < groups.size(); i++) {
                    JsonObject g = groups.get(i).getAsJsonObject();
                    JsonObject item = menuItem(g, i, null, id++);
                    out.add(item);
                    JsonArray children = g.has("Children") ? g.getAsJsonArray("Children") : new JsonArray();
                    for (int j = 0; j < children.size(); j++) {
                        JsonObject parent = new JsonObject();
                        parent.addProperty("ID", item.get("ID").getAsInt());
                        parent.addProperty("ClientApplicationID", app.get("ID").getAsInt());
                        parent.addProperty("Index", i);
                        parent.addProperty("Name", str(g, "Name", ""));
                        out.add(menuItem(children.get(j).getAsJsonObject(), j, parent, id++));
                    }
                }
                return json(out);
            }
            default:
                return json(app.getAsJsonObject("NSAPISettings"));
        }
    }

    private static JsonObject appItem(JsonObject customer, JsonObject app) {
        JsonObject o = new JsonObject();
        for (String k : new String[] {"ID", "CustomerEnvironmentTypeID", "ClientApplicationTypeID", "Name"}) o.add(k, app.get(k));
        o.add("CustomerID", customer.get("ID"));
        return o;
    }

    private static JsonObject menuItem(JsonObject src, int index, JsonObject parent, int id) {
        JsonObject o = new JsonObject();
        o.addProperty("ID", id);
        o.addProperty("Name", str(src, "Name", ""));
        o.addProperty("DisplayText", str(src, "DisplayText", ""));
        if (src.has("LinkURL")) o.addProperty("LinkURL", src.get("LinkURL").getAsString());
        o.addProperty("Index", index);
        o.addProperty("IsHidden", src.has("IsHidden") && src.get("IsHidden").getAsBoolean());
        o.addProperty("IsSystem", src.has("IsSystem") && src.get("IsSystem").getAsBoolean());
        o.addProperty("OpenInNewTab", src.has("OpenInNewTab") && src.get("OpenInNewTab").getAsBoolean());
        if (parent != null) o.add("Parent", parent);
        o.addProperty("CreatedDTM", "2025-01-02T09:00:00");
        o.addProperty("UpdatedDTM", "2025-03-20T09:00:00");
        return o;
    }

    // ---------------------------------------------------------------- banking (/eft)

    private static Res eft(Req r, String[] s) {
        String op = s.length > 2 ? s[2] : "";
        switch (r.method + " " + op + " " + s.length) {
            case "POST memberLogin 3": return login(r);
            case "POST memberDevices 3": return registerDevice(r);
            case "GET keepalive 4": {
                Session session = live(s[3]);
                if (session == null) return expired();
                JsonObject o = new JsonObject();
                o.addProperty("ContextID", s[3]);
                return json(o);
            }
            case "GET quickBalances 5": {
                JsonObject member = deviceMember(s[3]);
                if (member == null) return Res.error(500, 5301, "Quick Balance is not set up on this device. Please sign in first.");
                if (!s[4].equalsIgnoreCase("HomeBank")) return Res.error(500, 5302, "Unknown service type " + s[4] + ".");
                JsonArray out = new JsonArray();
                for (JsonElement x : suffixes(member)) {
                    JsonObject sx = x.getAsJsonObject();
                    if (!bool(sx, "Hidden") && !bool(sx, "Closed")) out.add(sx);
                }
                JsonObject o = new JsonObject();
                o.add("Suffixes", out);
                return json(o);
            }
            case "GET quickTransactions 6": {
                JsonObject member = deviceMember(s[3]);
                if (member == null) return Res.error(500, 5301, "Quick Balance is not set up on this device. Please sign in first.");
                JsonObject suffix = null;
                for (JsonElement x : member.getAsJsonArray("Suffixes"))
                    if (x.getAsJsonObject().get("SuffixID").getAsString().equals(s[4])) suffix = x.getAsJsonObject();
                if (suffix == null) return Res.error(500, 5303, "Account " + s[4] + " was not found.");
                JsonObject o = new JsonObject();
                o.add("Transactions", transactions(suffix, Math.max(0, Math.min(50, parseInt(s[5], 5)))));
                return json(o);
            }
            default:
                return Res.error(404, 404, "No such resource: " + r.method + " " + r.path);
        }
    }

    private static Res login(Req r) {
        JsonObject body = jsonBody(r);
        String user = field(body, "account"), password = field(body, "password");
        if (user == null || user.isBlank() || password == null || password.isEmpty())
            return withApiResponse(Res.error(500, 5000, "Please enter your username and password."));
        JsonObject member = null;
        for (JsonElement m : members()) {
            JsonObject mo = m.getAsJsonObject();
            if (str(mo, "username", "").equalsIgnoreCase(user.trim()) || mo.getAsJsonObject("Master").get("Account").getAsString().equals(user.trim()))
                member = mo;
        }
        JsonObject banking = data.getAsJsonObject("banking");
        int maxFailed = banking.get("maxFailedLogins").getAsInt();
        if (member != null && member.has("failedLogins") && member.get("failedLogins").getAsInt() >= maxFailed)
            return withApiResponse(Res.error(500, 5003, "Your account is locked after too many failed sign-in attempts. Please call us to unlock it."));
        if (member == null || !member.get("password").getAsString().equals(password)) {
            if (member != null) member.addProperty("failedLogins", (member.has("failedLogins") ? member.get("failedLogins").getAsInt() : 0) + 1);
            return withApiResponse(Res.error(500, 5001, "The username or password you entered is incorrect."));
        }
        member.addProperty("failedLogins", 0);
        if (bool(member, "passwordExpired"))
            return withApiResponse(Res.error(500, 5162, "Your password has expired. Please change your password to continue."));
        String context = java.util.UUID.randomUUID().toString().toUpperCase(Locale.ROOT);
        sessions.put(context, new Session(member));
        JsonObject master = member.getAsJsonObject("Master");
        JsonObject o = new JsonObject();
        o.addProperty("ContextID", context);
        o.addProperty("SystemState", 0);
        o.addProperty("PostingDate", LocalDate.now(zone) + "T00:00:00");
        o.addProperty("LastLoginDate", str(member, "LastLoginDate", ""));
        o.add("Account", master.get("Account"));
        o.add("MasterID", master.get("MasterID"));
        o.add("Requirements", member.has("Requirements") ? member.get("Requirements") : new JsonArray());
        if (member.has("AndroidLoginPrompt")) o.add("AndroidLoginPrompt", member.get("AndroidLoginPrompt"));
        o.add("Master", master);
        o.add("Suffixes", suffixes(member));
        member.addProperty("LastLoginDate", LocalDateTime.now(zone).withNano(0).toString());
        return json(o);
    }

    private static Res withApiResponse(Res res) {
        res.headers.put("apiresponse", res.reason);
        return res;
    }

    private static Res registerDevice(Req r) {
        JsonObject body = jsonBody(r);
        Session session = live(field(body, "ContextID"));
        if (session == null) return expired();
        String fingerprint = field(body, "Fingerprint");
        if (fingerprint == null || fingerprint.isBlank()) return Res.error(500, 5201, "The device could not be registered: no device fingerprint was sent.");
        JsonObject device = devices.get(fingerprint);
        if (device == null) {
            device = new JsonObject();
            device.addProperty("ID", nextDeviceId++);
            device.addProperty("Fingerprint", fingerprint);
            devices.put(fingerprint, device);
        }
        device.addProperty("Member", session.member.getAsJsonObject("Master").get("Account").getAsInt());
        for (String k : new String[] {"DeviceToken", "DeviceName", "ProviderType", "Authorizations"}) if (body.has(k)) device.add(k, body.get(k));
        device.addProperty("Registered", LocalDateTime.now(zone).withNano(0).toString());
        JsonArray mine = new JsonArray();
        for (JsonObject d : devices.values()) {
            if (d.get("Member").getAsInt() != device.get("Member").getAsInt()) continue;
            JsonObject o = new JsonObject();
            o.add("ID", d.get("ID"));
            o.add("Fingerprint", d.get("Fingerprint"));
            mine.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("MemberDeviceAdded", true);
        o.add("MemberDevices", mine);
        return json(o);
    }

    private static Session live(String context) {
        Session s = context == null ? null : sessions.get(context);
        long timeout = data.getAsJsonObject("banking").get("sessionMinutes").getAsLong() * 60_000L;
        if (s != null && System.currentTimeMillis() - s.lastSeen > timeout) {
            sessions.remove(context);
            s = null;
        }
        if (s != null) s.lastSeen = System.currentTimeMillis();
        return s;
    }

    private static Res expired() {
        return Res.error(500, 122, "Your session has expired. Please sign in again.");
    }

    private static JsonObject deviceMember(String fingerprint) {
        JsonObject d = devices.get(fingerprint);
        return d == null ? null : member(d.get("Member").getAsString());
    }

    /** The member's accounts as the app's Suffix parses them (the master account number added). */
    private static JsonArray suffixes(JsonObject member) {
        JsonArray out = new JsonArray();
        for (JsonElement x : member.getAsJsonArray("Suffixes")) {
            JsonObject sx = x.getAsJsonObject().deepCopy();
            sx.remove("Transactions");
            sx.add("Account", member.getAsJsonObject("Master").get("Account"));
            out.add(sx);
        }
        return out;
    }

    /** The newest n transactions, each with its date from daysAgo and the running balance after it. */
    private static JsonArray transactions(JsonObject suffix, int n) {
        List<JsonObject> list = new ArrayList<>();
        if (suffix.has("Transactions")) for (JsonElement t : suffix.getAsJsonArray("Transactions")) list.add(t.getAsJsonObject());
        list.sort((a, b) -> Long.compare(a.get("daysAgo").getAsLong(), b.get("daysAgo").getAsLong()));
        double balance = suffix.has("Balance") ? suffix.get("Balance").getAsDouble() : 0;
        JsonArray out = new JsonArray();
        for (int i = 0; i < list.size() && i < n; i++) {
            JsonObject t = list.get(i);
            double amt = t.get("Amt").getAsDouble();
            String date = LocalDate.now(zone).minusDays(t.get("daysAgo").getAsLong()).format(US_DATE);
            JsonObject o = new JsonObject();
            o.addProperty("ID", suffix.get("SuffixID").getAsInt() * 1000 + list.size() - i);
            o.addProperty("Post", date);
            o.addProperty("Eff", date);
            o.addProperty("Amt", amt);
            o.addProperty("Tran", t.get("Tran").getAsString());
            o.addProperty("Desc", t.get("Tran").getAsString());
            o.addProperty("OFX", amt < 0 ? "DEBIT" : "CREDIT");
            o.addProperty("Hst", "P");
            o.addProperty("Bal", Math.round(balance * 100) / 100.0);
            out.add(o);
            balance -= amt;
        }
        return out;
    }

    // ---------------------------------------------------------------- remote deposit (/rdc/sso, XML)

    private static Res rdc(Req r, String op) {
        Map<String, String> f = r.fields();
        JsonObject settings = null;
        for (JsonObject app : apps())
            if (str(app.getAsJsonObject("ClientSettings"), "vertifiRDCRequestorKey", "").trim().equals(f.getOrDefault("requestor", "")))
                settings = app.getAsJsonObject("ClientSettings");
        if (settings == null) return input("Invalid Requestor");
        String signed = f.getOrDefault("requestor", "") + f.getOrDefault("session", "") + f.getOrDefault("timestamp", "")
                + f.getOrDefault("routing", "") + f.getOrDefault("member", "") + f.getOrDefault("account", "");
        if (!hmacHex(str(settings, "vertifiRDCSecretKey", "").trim(), signed).equalsIgnoreCase(f.getOrDefault("MAC", "")))
            return input("Invalid MAC");
        try {
            LocalDateTime stamp = LocalDateTime.parse(f.getOrDefault("timestamp", ""), RDC_STAMP);
            long minutes = data.getAsJsonObject("rdc").get("timestampToleranceMinutes").getAsLong();
            if (Math.abs(stamp.toEpochSecond(ZoneOffset.UTC) - System.currentTimeMillis() / 1000) > minutes * 60) return input("Invalid Timestamp");
        } catch (RuntimeException e) {
            return input("Invalid Timestamp");
        }
        if (!f.getOrDefault("session", "").matches("[0-9A-Fa-f]{32}") || !usedRdcSessions.add(f.get("session"))) return input("Invalid Session");
        if (!str(settings, "routingNumber", "").trim().equals(f.get("routing"))) return input("Invalid Routing Number");
        JsonObject member = member(f.get("member"));
        if (member == null) return input("Invalid Member");
        JsonObject suffix = null;
        for (JsonElement x : suffixes(member)) {
            JsonObject sx = x.getAsJsonObject();
            if ((sx.get("Account").getAsString() + str(sx, "Type", "") + sx.get("SuffixNumber").getAsString()).equals(f.get("account"))) suffix = sx;
        }
        if (suffix == null) return input("Invalid Account");
        int account = member.getAsJsonObject("Master").get("Account").getAsInt();
        String state = str(member, "rdc", "unregistered");
        switch (op) {
            case "mobdep_regquery.ashx":
                return xml(ok() + userValidation(member));
            case "mobdep_init.ashx": {
                if (!state.equals("registered")) return xml(ok() + userValidation(member));
                double amount = amount(f.get("amount"));
                if (!(amount > 0)) return input("Invalid Amount");
                if (!str(suffix, "Access", "").contains("D")) return input("Deposits are not allowed to this account");
                if (amount > remaining(member) + 0.001) return input("Amount exceeds your remaining deposit limit of $" + money(remaining(member)));
                byte[] front = r.parts().get("image");
                if (front == null || front.length == 0) return input("Front Image Missing");
                String hash = sha256(front);
                boolean dup = false;
                for (JsonElement d : deposits()) dup |= hash.equals(str(d.getAsJsonObject(), "FrontHash", ""));
                dup &= !"false".equalsIgnoreCase(f.getOrDefault("checkDups", "true"));
                // A new front image replaces an earlier one not yet committed for the same account.
                pendingDeposits.values().removeIf(d -> d.get("Member").getAsInt() == account && d.get("Account_Number").getAsString().equals(f.get("account")));
                String ssoKey = randomHex(16);
                JsonObject pending = new JsonObject();
                pending.addProperty("Member", account);
                pending.addProperty("Account_Number", f.get("account"));
                pending.addProperty("Acct_Description", str(suffix, "Descr", ""));
                pending.addProperty("Amount", money(amount));
                pending.addProperty("Mode", f.getOrDefault("mode", ""));
                pending.addProperty("Front", Base64.getEncoder().encodeToString(front));
                pending.addProperty("FrontHash", hash);
                pendingDeposits.put(ssoKey, pending);
                // The check reader: the amount that rdc.carAmount in the data says the checks read, if set.
                String read = str(data.getAsJsonObject("rdc"), "carAmount", null);
                boolean mismatch = read != null && Math.abs(amount(read) - amount) > 0.001;
                return xml(ok() + userValidation(member)
                        + el("ImageValidation", tx("CARMismatch", mismatch ? "Failed" : "Passed") + tx("CARAmount", money(mismatch ? amount(read) : amount))
                                + tx("DupSuspectUsability", dup ? "Failed" : "Passed") + tx("PreProcessing", "OK"))
                        + el("DepositStatus", tx("SSOKey", ssoKey)));
            }
            case "mobdep_commit.ashx": {
                JsonObject pending = pendingDeposits.get(f.getOrDefault("ssokey", ""));
                if (pending == null || pending.get("Member").getAsInt() != account || !pending.get("Account_Number").getAsString().equals(f.get("account")))
                    return input("Invalid SSOKey");
                if (!money(amount(f.get("amount"))).equals(pending.get("Amount").getAsString())) return input("Amount does not match the amount of the check");
                byte[] back = r.parts().get("image");
                if (back == null || back.length == 0) return input("Back Image Missing");
                // The image preprocessing: what rdc.preProcessing in the data says of the back image, if set.
                String preProcessing = str(data.getAsJsonObject("rdc"), "preProcessing", "OK");
                if (!preProcessing.equals("OK")) return xml(ok() + userValidation(member) + el("ImageValidation", tx("PreProcessing", preProcessing)));
                if (amount(f.get("amount")) > remaining(member) + 0.001) return input("Amount exceeds your remaining deposit limit of $" + money(remaining(member)));
                pendingDeposits.remove(f.get("ssokey"));
                JsonObject rdcData = data.getAsJsonObject("rdc");
                String id = String.valueOf(rdcData.get("nextDepositId").getAsInt());
                rdcData.addProperty("nextDepositId", Integer.parseInt(id) + 1);
                pending.addProperty("Deposit_ID", id);
                pending.addProperty("Back", Base64.getEncoder().encodeToString(back));
                String now = LocalDateTime.now(zone).format(US_TIME);
                pending.addProperty("Create_Timestamp", now);
                pending.addProperty("Release_Timestamp", now);
                pending.addProperty("Created", LocalDate.now(zone).toString());
                pending.addProperty("Deposit_Status", "Pending");
                pending.addProperty("Notes", "test".equalsIgnoreCase(str(pending, "Mode", "")) ? "Test mode" : "");
                deposits().add(pending);
                String message = "Your deposit of $" + pending.get("Amount").getAsString() + " to " + str(suffix, "Descr", "your account")
                        + " was received (deposit " + id + ") and is pending review. " + str(settings, "RDCpostingMsg", "");
                return xml(ok() + userValidation(member) + el("ImageValidation", tx("PreProcessing", "OK"))
                        + el("DepositStatus", tx("SSOKey", f.get("ssokey")) + tx("DepositID", id) + tx("DepositDisposition", "Accepted")
                                + tx("DepositDispositionMessage", message.trim())));
            }
            case "mobdep_reviewquery.ashx": {
                StringBuilder sb = new StringBuilder(ok());
                List<JsonObject> mine = new ArrayList<>();
                for (JsonElement d : deposits()) if (d.getAsJsonObject().get("Member").getAsInt() == account) mine.add(d.getAsJsonObject());
                mine.sort((a, b) -> Integer.compare(b.get("Deposit_ID").getAsInt(), a.get("Deposit_ID").getAsInt()));
                for (JsonObject d : mine) sb.append(el("Deposit", depositFields(d)));
                return xml(sb.toString());
            }
            case "mobdep_reviewreport.ashx": {
                JsonObject d = deposit(account, f.get("deposit_id"));
                if (d == null) return input("Invalid Deposit ID");
                if (!"PNG".equalsIgnoreCase(f.getOrDefault("output_type", "PNG"))) return input("Invalid Output Type");
                return xml(ok() + el("Deposit", depositFields(d) + el("Deposit_Item", tx("Item_Id", "1") + tx("Amount", str(d, "Amount", ""))
                        + el("PNG", tx("Front", str(d, "Front", "")) + tx("Back", str(d, "Back", ""))))));
            }
            case "mobdep_reviewdelete.ashx": {
                JsonObject d = deposit(account, f.get("deposit_id"));
                if (d == null) return input("Invalid Deposit ID");
                if (!str(d, "Deposit_Status", "").equals("Pending")) return input("Deposit " + f.get("deposit_id") + " has been processed and cannot be deleted");
                deposits().remove(d);
                return xml(ok() + el("Status", tx("Deleted", f.get("deposit_id"))));
            }
            default:
                if (!op.startsWith("mobdep_reg")) return input("Unknown request " + op);
                // Registration (the user accepted the agreement): registers a member who was not registered.
                if (state.equals("unregistered")) member.addProperty("rdc", "registered");
                return xml(ok() + userValidation(member));
        }
    }

    private static String userValidation(JsonObject member) {
        switch (str(member, "rdc", "unregistered")) {
            case "registered":
                int count = 0;
                for (JsonElement d : deposits())
                    if (d.getAsJsonObject().get("Member").getAsInt() == member.getAsJsonObject("Master").get("Account").getAsInt()) count++;
                return el("UserValidation", tx("LoginValidation", "OK") + tx("DepositLimit", money(remaining(member))) + tx("SubmittedDeposits", count));
            case "pending":
                return el("UserValidation", tx("LoginValidation", "User Registration Pending Approval"));
            case "disabled":
                return el("UserValidation", tx("LoginValidation", "User Registration Disabled"));
            default:
                return el("UserValidation", tx("LoginValidation", "User Not Registered") + tx("EUAContents", str(data.getAsJsonObject("rdc"), "eua", "")));
        }
    }

    /** The member's daily limit less what was deposited today. */
    private static double remaining(JsonObject member) {
        double left = member.has("rdcDailyLimit") ? member.get("rdcDailyLimit").getAsDouble() : 0;
        String today = LocalDate.now(zone).toString();
        for (JsonElement d : deposits()) {
            JsonObject o = d.getAsJsonObject();
            if (o.get("Member").getAsInt() == member.getAsJsonObject("Master").get("Account").getAsInt() && today.equals(str(o, "Created", ""))) left -= amount(str(o, "Amount", "0"));
        }
        return Math.max(0, left);
    }

    private static String depositFields(JsonObject d) {
        StringBuilder sb = new StringBuilder();
        for (String k : new String[] {"Deposit_ID", "Create_Timestamp", "Release_Timestamp", "Amount", "Account_Number", "Acct_Description", "Deposit_Status", "Notes"})
            sb.append(tx(k, str(d, k, "")));
        return sb.append(tx("Items", "1")).append(tx("Source_Type", "Mobile")).toString();
    }

    private static JsonObject deposit(int account, String id) {
        for (JsonElement d : deposits()) {
            JsonObject o = d.getAsJsonObject();
            if (o.get("Member").getAsInt() == account && o.get("Deposit_ID").getAsString().equals(id)) return o;
        }
        return null;
    }

    private static JsonArray deposits() {
        return data.getAsJsonObject("rdc").getAsJsonArray("deposits");
    }

    private static String ok() {
        return el("MessageValidation", tx("InputValidation", "OK"));
    }

    private static Res input(String problem) {
        return xml(el("MessageValidation", tx("InputValidation", problem)));
    }

    private static Res xml(String inner) {
        return Res.of(200, "OK", "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + el("Response", inner));
    }

    private static String el(String name, String innerXml) {
        return "<" + name + ">" + innerXml + "</" + name + ">";
    }

    private static String tx(String name, Object value) {
        String v = String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        return v.isEmpty() ? "<" + name + "/>" : el(name, v);
    }

    // ---------------------------------------------------------------- ATM locator

    private static Res atms(Req r) {
        JsonObject coop = data.getAsJsonObject("coop");
        String coopId = r.header("authorization") == null ? "" : r.header("authorization").trim();
        if (!strings(coop.getAsJsonArray("validIds")).contains(coopId)) return atmError(1006, "Co-op ID '" + coopId + "' is not valid.");
        String zip = r.query.getOrDefault("zipCode", "").trim(), state = r.query.getOrDefault("state", "").trim(), city = r.query.getOrDefault("city", "").trim();
        double lat = parseDouble(r.query.get("latitude")), lng = parseDouble(r.query.get("longitude"));
        double radius = Double.isNaN(parseDouble(r.query.get("maxRadius"))) ? 20 : parseDouble(r.query.get("maxRadius"));
        int max = Math.max(1, Math.min(100, parseInt(r.query.getOrDefault("maxResults", "100"), 100)));
        boolean near = !Double.isNaN(lat) && !Double.isNaN(lng);
        if (zip.isEmpty() && city.isEmpty() && state.isEmpty() && !near) return atmError(1001, "A ZIP code, a city and state, or a latitude and longitude is required.");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : coop.getAsJsonArray("locations")) {
            JsonObject l = e.getAsJsonObject().deepCopy();
            if (!zip.isEmpty() && !str(l, "PostalCode", "").startsWith(zip)) continue;
            if (!city.isEmpty() && !str(l, "City", "").equalsIgnoreCase(city)) continue;
            if (!state.isEmpty() && !str(l, "State", "").equalsIgnoreCase(state)) continue;
            if (near) {
                double d = miles(lat, lng, l.get("Latitude").getAsDouble(), l.get("Longitude").getAsDouble());
                if (zip.isEmpty() && city.isEmpty() && d > radius) continue;
                l.addProperty("Distance", Math.round(d * 100) / 100.0);
            }
            found.add(l);
        }
        if (near) found.sort((a, b) -> Double.compare(a.get("Distance").getAsDouble(), b.get("Distance").getAsDouble()));
        JsonArray locations = new JsonArray();
        for (int i = 0; i < found.size() && i < max; i++) locations.add(found.get(i));
        JsonObject status = new JsonObject();
        status.add("Locations", locations);
        status.add("Exceptions", new JsonArray());
        JsonObject o = new JsonObject();
        o.add("StatusResponse", status);
        return json(o);
    }

    private static Res atmError(int code, String detail) {
        JsonObject ex = new JsonObject();
        ex.addProperty("ErrorCode", code);
        ex.addProperty("Detail", detail);
        JsonArray exceptions = new JsonArray();
        exceptions.add(ex);
        JsonObject status = new JsonObject();
        status.addProperty("Status", "Error");
        status.add("Locations", new JsonArray());
        status.add("Exceptions", exceptions);
        JsonObject o = new JsonObject();
        o.add("StatusResponse", status);
        return json(o);
    }

    private static double miles(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 3958.8 * Math.asin(Math.sqrt(a));
    }

    // ---------------------------------------------------------------- branches

    private static Res branches() {
        ZonedDateTime now = ZonedDateTime.now(zone);
        int today = now.getDayOfWeek().getValue() % 7; // Sunday 0 .. Saturday 6
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("branches")) {
            JsonObject b = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            for (String k : new String[] {"Name", "PhoneNumber", "GPSLatitude", "GPSLongitude", "Address"}) o.add(k, b.get(k));
            JsonArray hours = new JsonArray();
            for (int day = 0; day < 7; day++) {
                JsonObject h = new JsonObject();
                h.addProperty("DayNumber", day + 1);
                String[] lobby = hours(b, "Lobby", day), drive = hours(b, "DriveThru", day);
                if (lobby != null) { h.addProperty("LobbyOpenTime", lobby[0]); h.addProperty("LobbyCloseTime", lobby[1]); }
                if (drive != null) { h.addProperty("DriveThruOpenTime", drive[0]); h.addProperty("DriveThruCloseTime", drive[1]); }
                hours.add(h);
            }
            o.add("Hours", hours);
            o.addProperty("LobbyIsOpen", isOpen(hours(b, "Lobby", today), now.toLocalTime()));
            o.addProperty("DriveThruIsOpen", isOpen(hours(b, "DriveThru", today), now.toLocalTime()));
            JsonArray photos = new JsonArray();
            JsonObject photo = new JsonObject();
            photo.addProperty("Data", str(b, "Photo", str(data, "photo", "")));
            photos.add(photo);
            o.add("Photos", photos);
            out.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("Branches", out);
        return json(o);
    }

    /** {"09:00:00","17:00:00"} from "09:00-17:00" for the day (0 = Sunday), or null when closed all day. */
    private static String[] hours(JsonObject branch, String kind, int day) {
        String v = branch.has(kind) ? branch.getAsJsonArray(kind).get(day).getAsString() : "";
        if (!v.contains("-")) return null;
        String[] t = v.split("-");
        return new String[] {LocalTime.parse(t[0].trim()) + ":00", LocalTime.parse(t[1].trim()) + ":00"};
    }

    private static boolean isOpen(String[] span, LocalTime now) {
        return span != null && !now.isBefore(LocalTime.parse(span[0])) && now.isBefore(LocalTime.parse(span[1]));
    }

    // ---------------------------------------------------------------- web pages

    private static Res web(Req r) {
        String base = "https://" + (r.host.isEmpty() || !webHosts.contains(r.host) ? webHosts.iterator().next() : r.host);
        if (r.path.equals("/SSO/SignOn")) {
            String to = r.query.getOrDefault("RedirectPath", "/");
            Res res = Res.of(302, "Found", "text/html; charset=utf-8", "");
            res.headers.put("Location", to.startsWith("http") ? to : base + (to.startsWith("/") ? to : "/" + to));
            return res;
        }
        String title = r.path.equals("/") ? "Home" : r.path.substring(r.path.lastIndexOf('/') + 1).replace('-', ' ');
        String text = "This page (" + r.path + ") is served by the stand-in web server.";
        if (r.path.endsWith("/trgtframes.ashx")) {
            JsonObject member = member(r.query.getOrDefault("DTA", ""));
            title = "Offers";
            text = (member == null ? "Hello!" : "Hello " + str(member.getAsJsonObject("Master"), "MailName", "") + "!")
                    + " Auto loans from 4.49% APR.";
        }
        String esc = title.replace("&", "&amp;").replace("<", "&lt;");
        return Res.of(200, "OK", "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc
                + "</title></head><body><h1>" + esc + "</h1><p>" + text.replace("&", "&amp;").replace("<", "&lt;") + "</p></body></html>");
    }

    // ---------------------------------------------------------------- helpers

    private static boolean on(Req r, String host) {
        return r.host.isEmpty() || r.host.equals(host);
    }

    private static boolean on(Req r, Set<String> hosts) {
        return r.host.isEmpty() || hosts.contains(r.host);
    }

    private static String hostOf(String url) {
        String u = url.trim();
        if (u.isEmpty()) return "";
        String host = URI.create(u.contains("://") ? u : "https://" + u).getHost();
        return host == null ? "" : host.toLowerCase(Locale.ROOT);
    }

    private static List<JsonObject> apps() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement c : data.getAsJsonArray("customers"))
            for (JsonElement a : c.getAsJsonObject().getAsJsonArray("ClientApplications")) out.add(a.getAsJsonObject());
        return out;
    }

    private static JsonObject app(String id) {
        for (JsonObject a : apps()) if (a.get("ID").getAsString().equals(id)) return a;
        return null;
    }

    private static JsonArray members() {
        return data.getAsJsonObject("banking").getAsJsonArray("members");
    }

    private static JsonObject member(String masterAccount) {
        for (JsonElement m : members())
            if (m.getAsJsonObject().getAsJsonObject("Master").get("Account").getAsString().equals(masterAccount)) return m.getAsJsonObject();
        return null;
    }

    private static JsonObject jsonBody(Req r) {
        try {
            JsonElement e = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** A string member by exact name, else by name ignoring case. */
    private static String field(JsonObject o, String name) {
        JsonElement e = o.get(name);
        if (e == null) for (Map.Entry<String, JsonElement> m : o.entrySet()) if (m.getKey().equalsIgnoreCase(name) && m.getValue().isJsonPrimitive()) e = m.getValue();
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static String str(JsonObject o, String name, String dflt) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? dflt : e.getAsString();
    }

    private static boolean bool(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() && o.get(name).getAsBoolean();
    }

    private static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        if (a != null) for (JsonElement e : a) out.add(e.getAsString());
        return out;
    }

    private static int parseInt(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    private static double parseDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    private static double amount(String s) {
        return s == null ? Double.NaN : parseDouble(s.replace("$", "").replace(",", ""));
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static Res json(JsonElement e) {
        return Res.of(200, "OK", "application/json; charset=utf-8", GSON.toJson(e));
    }

    private static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return hex(b);
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format(Locale.US, "%02x", x & 0xff));
        return sb.toString();
    }

    /** As RijndaelCrypt.getMAC: HmacSHA256 of the text (UTF-8) keyed with the secret (UTF-8), lowercase hex. */
    static String hmacHex(String secret, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return hex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sha256(byte[] b) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(b));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
