/*
 * Replacement for the forum's server, which can't be had: a small HTTP server on a loopback port
 * that keeps members, categories and payments in memory, starting from stubs/server/seed.json, and
 * answers every call of the app's Api interface from that state and the request's form.
 * Alone: mvn test-compile exec:java -Dexec.mainClass=forumserver.ForumServer -Dexec.classpathScope=test
 */
package forumserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import fi.iki.elonen.NanoHTTPD;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ForumServer extends NanoHTTPD {
    /** Dates as the app sends them; they are stored as dates and answered as yyyy-MM-dd. */
    private static final DateTimeFormatter FORM_DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final String SUCCESS = "success";

    private final Gson gson = new GsonBuilder().serializeNulls()
            .registerTypeAdapter(LocalDate.class, (JsonSerializer<LocalDate>) (date, type, context) -> new JsonPrimitive(date.toString()))
            .registerTypeAdapter(LocalDate.class, (JsonDeserializer<LocalDate>) (json, type, context) -> LocalDate.parse(json.getAsString()))
            .create();
    private final Path seedFile;
    private List<Member> members;
    private List<Map<String, String>> categories;
    private final List<Map<String, String>> payments = new ArrayList<>();

    public ForumServer(int port, Path seedFile) throws IOException {
        super("localhost", port);
        this.seedFile = seedFile;
        reset();
    }

    /** Goes back to the seed's members and categories, with no payments. */
    public synchronized void reset() throws IOException {
        Seed seed = gson.fromJson(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8), Seed.class);
        members = seed.members;
        categories = seed.categories;
        payments.clear();
    }

    /** The address to give the app's "forum.server.url" setting. */
    public String baseUrl() {
        return "http://localhost:" + getListeningPort() + "/api/";
    }

    /** The password last sent for the member with this phone number, or null. */
    public synchronized String passwordOf(String phoneNumber) {
        List<Member> found = membersByPhone(phoneNumber);
        return found.isEmpty() ? null : found.get(0).password;
    }

    /** The payment rows kept so far, each a copy. */
    public synchronized List<Map<String, String>> payments() {
        List<Map<String, String>> copy = new ArrayList<>();
        payments.forEach(row -> copy.add(new LinkedHashMap<>(row)));
        return copy;
    }

    @Override
    public synchronized Response serve(IHTTPSession session) {
        try {
            if (session.getMethod() == Method.POST) {
                session.parseBody(new HashMap<>());
            }
            String uri = session.getUri();
            Object answer = answer(uri.substring(uri.lastIndexOf('/') + 1), new Form(session.getParameters()));
            if (answer == null) {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, "application/json", "{\"status\":\"not found\"}");
            }
            return newFixedLengthResponse(Response.Status.OK, "application/json", gson.toJson(answer));
        } catch (IOException | ResponseException | RuntimeException e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, "text/plain", String.valueOf(e));
        }
    }

    /** The answer to one call, or null for an unknown call or record (HTTP 404). */
    private Object answer(String call, Form form) {
        switch (call) {
            case "check-member": {
                for (Member member : members) {
                    if (member.service_id.equals(form.get("service_id")) && member.phone_number.equals(form.get("phone_number"))) {
                        return map("status", SUCCESS, "member", member);
                    }
                }
                return map("status", "No member with this service ID and phone number");
            }
            case "member-by-phone":
                return map("member", membersByPhone(form.get("phone_number")));
            case "save-member": {
                List<Member> found = membersByPhone(form.get("phone_number"));
                Member member = found.isEmpty() ? null : found.get(0);
                if (member == null) {
                    // A member registered through the app stays inactive until an admin activates it.
                    member = new Member();
                    member.id = String.valueOf(members.stream().mapToInt(m -> Integer.parseInt(m.id)).max().orElse(0) + 1);
                    members.add(member);
                }
                member.fill(form, form.get("member_id"));
                return map("status", SUCCESS, "member", member);
            }
            case "member-info":
            case "update-member": {
                Member member = memberById(form.get("member_id"));
                if (member != null && call.equals("update-member")) {
                    member.fill(form, form.get("home_member_id"));
                }
                return member == null ? null : map("member_info", member);
            }
            case "categories":
            case "category-list":
                return map("category", categories);
            case "save-transaction": {
                if (memberById(form.get("member_id")) == null) {
                    return null;
                }
                List<String> categoryIds = form.all("category_id[]");
                for (int i = 0; i < categoryIds.size(); i++) {
                    Map<String, String> row = payment(form.get("member_id"), categoryIds.get(i), form.at("transaction_id[]", i),
                            form.at("single_amount[]", i), form.at("payment_details[]", i), form.get("payment_status"));
                    // The months (1 to 12) are sent once for the whole payment.
                    row.put("payment_month", String.join(",", form.all("payment_month[]")));
                    payments.add(row);
                }
                return map("status", SUCCESS);
            }
            case "transaction": {
                if (memberById(form.get("mid")) == null) {
                    return null;
                }
                String categoryId = null;
                for (Map<String, String> category : categories) {
                    if (category.get("category_name").equals(form.get("category"))) {
                        categoryId = category.get("category_id");
                    }
                }
                payments.add(payment(form.get("mid"), categoryId, form.get("transaction_id"),
                        form.get("total_paid"), form.get("category_details"), "Success"));
                return map("status", SUCCESS);
            }
            case "transaction-history": {
                if (memberById(form.get("member_id")) == null) {
                    return null;
                }
                List<Object> history = new ArrayList<>();
                for (Map<String, String> row : paid(form.get("member_id"))) {
                    history.add(map("category_name", categoryName(row.get("category_id")),
                            "transaction_id", row.get("transaction_id"), "single_amount", row.get("single_amount")));
                }
                return map("history", history);
            }
            case "transaction-summery": {
                if (memberById(form.get("member_id")) == null) {
                    return null;
                }
                Map<String, Integer> counts = new LinkedHashMap<>();
                Map<String, BigDecimal> totals = new HashMap<>();
                for (Map<String, String> row : paid(form.get("member_id"))) {
                    counts.merge(row.get("category_id"), 1, Integer::sum);
                    totals.merge(row.get("category_id"), new BigDecimal(row.get("single_amount")), BigDecimal::add);
                }
                List<Object> summery = new ArrayList<>();
                counts.forEach((categoryId, count) -> summery.add(map("category_name", categoryName(categoryId),
                        "number_of_payment", String.valueOf(count), "total_single_amount", totals.get(categoryId).toPlainString())));
                return map("summery", summery);
            }
            default:
                return null;
        }
    }

    private List<Member> membersByPhone(String phoneNumber) {
        List<Member> found = new ArrayList<>();
        for (Member member : members) {
            if (member.phone_number.equals(phoneNumber)) {
                found.add(member);
            }
        }
        return found;
    }

    private Member memberById(String id) {
        for (Member member : members) {
            if (member.id.equals(id)) {
                return member;
            }
        }
        return null;
    }

    private static Map<String, String> payment(String memberId, String categoryId, String transactionId,
                                               String amount, String details, String status) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("member_id", memberId);
        row.put("category_id", categoryId);
        row.put("transaction_id", transactionId);
        row.put("single_amount", amount);
        row.put("payment_details", details);
        row.put("payment_status", status);
        return row;
    }

    /** The member's successful payment rows. */
    private List<Map<String, String>> paid(String memberId) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> row : payments) {
            if (row.get("member_id").equals(memberId) && "Success".equals(row.get("payment_status"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    private String categoryName(String categoryId) {
        for (Map<String, String> category : categories) {
            if (category.get("category_id").equals(categoryId)) {
                return category.get("category_name");
            }
        }
        return null;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** A request's form fields; a field sent several times (name[]) keeps every value in order. */
    private static class Form {
        private final Map<String, List<String>> fields;

        Form(Map<String, List<String>> fields) {
            this.fields = fields;
        }

        List<String> all(String name) {
            return fields.getOrDefault(name, Collections.emptyList());
        }

        String at(String name, int index) {
            return index < all(name).size() ? all(name).get(index) : null;
        }

        String get(String name) {
            return at(name, 0);
        }
    }

    private static class Member {
        String id;
        String member_id;
        String service_id;
        String batch_id;
        String name;
        String phone_number;
        String email;
        String office_name;
        String designation;
        LocalDate date_of_birth;
        String image;
        String status;
        /** Kept, never answered. */
        transient String password;

        /** Takes the member's fields from a save or update form; the image only when one was uploaded. */
        void fill(Form form, String membershipNumber) {
            member_id = membershipNumber;
            service_id = form.get("service_id");
            batch_id = form.get("batch_id");
            name = form.get("name");
            phone_number = form.get("phone_number");
            email = form.get("email");
            office_name = form.get("office_name");
            designation = form.get("designation");
            date_of_birth = LocalDate.parse(form.get("date_of_birth"), FORM_DATE);
            image = Objects.requireNonNullElse(form.get("image"), image);
            if (form.get("password") != null) {
                password = form.get("password");
            }
        }
    }

    private static class Seed {
        List<Member> members;
        List<Map<String, String>> categories;
    }

    public static void main(String[] args) throws IOException {
        ForumServer server = new ForumServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                Paths.get(args.length > 1 ? args[1] : "stubs/server/seed.json"));
        server.start(SOCKET_READ_TIMEOUT, false);
        System.out.println("Forum server replacement at " + server.baseUrl());
    }
}
