// State and rules of the WON app's stand-in backend server (used by StubServer, for tests and the
// start command): accounts, the binary/sponsor tree, WON and e-wallet balances, OTPs, session ids,
// top-ups, commissions, incentive points, deposits and notifications, all in memory.
// Rules:
// - Registration places the new member under its sponsor at the bottom of the chosen leg
//   (left or right: go down that side until a free slot).
// - Buying a package: 10% of its cost goes to the sponsor as "Direct Referral"; its cost is added to
//   the leg volume of every placement ancestor, and each ancestor pairs min(left, right) volume,
//   earning 10% of it as "Binary Pairing" (paired volume leaves both legs; what is left is the
//   "available sales"). The buyer earns 1 incentive point per whole $10 of the cost.
// - Profit history is the member's e-wallet ledger: commissions in, top-ups and WON purchases out.
// - A member is active once it has bought a package.
// - $1 buys 20 WON. A transfer needs a valid OTP (6 digits, 10 minutes, one use), enough WON and a
//   recipient wallet found by address or username.
// - Each history load issues a trans_session_id for that user and screen; a submit must bring one
//   issued to it, and a successful submit spends it.
// - Deposits stay pending: the gateway stand-in always answers unpaid.
package wonstub;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.regex.Pattern;

final class Backend {
    static final BigDecimal WON_PER_USD = new BigDecimal("20");
    static final BigDecimal COMMISSION = new BigDecimal("0.10");
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.ofHours(8));
    static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    static final String[] WORDS = ("apple river stone cloud tiger maple ocean silver garden rocket candle forest "
            + "planet violin harbor meadow falcon copper winter summer lantern puzzle mirror shadow "
            + "breeze canyon dragon ember feather glacier honey island jungle kettle lemon marble "
            + "nectar orbit pepper quartz raven saddle thunder umbrella velvet walnut yellow zebra "
            + "anchor bamboo cactus dolphin eagle fossil ginger hammer igloo jacket koala ladder").split(" ");

    static final class User {
        int id, groupId = 2;
        String username, password, firstname, middlename = "", lastname, email, contact, profilePic = "user.png";
        String btcAddress, wonAddress, walletAddress, walletLabel, walletPasswordHash, address = "";
        BigDecimal ewallet = money(0), won = money(0), leftVolume = money(0), rightVolume = money(0);
        User sponsor, parent, left, right;
        boolean merchant;
        Instant added = Instant.now();
        String otp;
        Instant otpAt;
        final Map<String, Set<String>> sessions = new HashMap<>();

        String name() {
            return (firstname + " " + (middlename.isEmpty() ? "" : middlename + " ") + lastname).trim();
        }

        String idNo() {
            return String.format("WON-%06d", id);
        }
    }

    record Pkg(int id, String name, BigDecimal cost) {}
    record Prize(int id, String code, String name, int points, String image) {}
    record Currency(String code, String symbol, BigDecimal perWon) {}
    record Transfer(int id, int debitHistId, int creditHistId, User from, User to, BigDecimal won, BigDecimal usd, Instant at) {}
    record BuyWon(int id, int histId, User user, BigDecimal usd, BigDecimal won, String session, Instant at) {}
    record TopUp(int id, User user, Pkg pkg, Instant at) {}
    record Ledger(int id, User user, String type, User source, BigDecimal credit, BigDecimal debit, int level, int topupId, Instant at) {}
    record Incentive(int id, User user, int prizeId, int credit, int debit, String prize, int topupId, Instant at) {}
    record Deposit(int id, User user, BigDecimal amount, String gatewayId, String session, Instant at) {}

    static final class Notice {
        int id;
        User user;
        String title, text;
        boolean unread = true;
        Instant at = Instant.now();
    }

    private final String baseUrl;
    private final Consumer<String> log;
    private final SecureRandom random = new SecureRandom();
    private final List<User> users = new ArrayList<>();
    private final List<Pkg> packages = List.of(new Pkg(1, "Starter", money(100)), new Pkg(2, "Silver", money(500)), new Pkg(3, "Gold", money(1000)));
    private final List<Prize> prizes = List.of(
            new Prize(1, "PRZ-WATCH", "Smart Watch", 10, "image/prizes/smart_watch.png"),
            new Prize(2, "PRZ-PHONE", "Smartphone", 50, "image/prizes/smartphone.png"),
            new Prize(3, "PRZ-LAPTOP", "Laptop", 100, "image/prizes/laptop.png"));
    private final List<Currency> currencies = List.of(new Currency("WON", "₩", BigDecimal.ONE),
            new Currency("USD", "$", new BigDecimal("0.05")), new Currency("EUR", "€", new BigDecimal("0.046")),
            new Currency("PHP", "₱", new BigDecimal("2.85")));
    private final List<String[]> ewalletTypes = List.of(new String[]{"1", "Direct Referral"}, new String[]{"2", "Binary Pairing"},
            new String[]{"3", "Top Up"}, new String[]{"4", "Buy WON"});
    private final List<String[]> navigations = List.of(
            new String[]{"Dashboard", "dashboard.Dashboard", "dashboard"}, new String[]{"Tokens", "wallet.Tokens", "toll"},
            new String[]{"Transfer WON", "transfer_won.TransferWon", "send"}, new String[]{"Buy WON", "buy_won.BuyWon", "shopping_cart"},
            new String[]{"Deposit", "deposit.Deposit", "account_balance"}, new String[]{"Top Up", "top_up.TopUp", "add_circle"},
            new String[]{"Profit History", "profit_history.ProfitHistory", "history"}, new String[]{"Referrals", "referrals.Referrals", "people"},
            new String[]{"Genealogy", "genealogy.Genealogy", "baseline_account_tree_black_18dp"},
            new String[]{"Claim Incentives", "claim_incentives.ClaimIncentives", "card_giftcard"},
            new String[]{"Withdraw", "withdraw.Withdraw", "money"}, new String[]{"Account Settings", "account_settings.AccountSettings", "settings"},
            new String[]{"DApps", "dapps.DApps", "apps"}, new String[]{"Dex", "dex.Dex", "swap_horiz"}, new String[]{"About", "about.About", "info"});
    private final Set<String> issuedPhrases = new HashSet<>();
    private final List<Transfer> transfers = new ArrayList<>();
    private final List<BuyWon> buyWons = new ArrayList<>();
    private final List<TopUp> topUps = new ArrayList<>();
    private final List<Ledger> ledger = new ArrayList<>();
    private final List<Incentive> incentives = new ArrayList<>();
    private final List<Deposit> deposits = new ArrayList<>();
    private final List<Notice> notices = new ArrayList<>();
    private int nextId = 1, nextWonHist = 1;

    Backend(String baseUrl, Consumer<String> log) {
        this.baseUrl = baseUrl;
        this.log = log;
        User root = newUser("root", "root1234", "Root", "Sponsor", "root@example.com", "09170000001");
        root.groupId = 1;
        root.ewallet = money(10000);
        merchant("cafeseoul", "Cafe Seoul", "cafeseoul.png", "12 Jalnono St., Makati");
        merchant("pixelgames", "Pixel Games", "pixelgames.png", "3F Tech Hub, Pasig");
        merchant("greenmarket", "Green Market", "greenmarket.png", "88 Market Ave., Quezon City");
    }

    private User newUser(String username, String password, String first, String last, String email, String contact) {
        User u = new User();
        u.id = nextId++;
        u.username = username;
        u.password = password;
        u.firstname = first;
        u.lastname = last;
        u.email = email;
        u.contact = contact;
        users.add(u);
        return u;
    }

    private void merchant(String username, String name, String pic, String address) {
        User m = newUser(username, null, name, "", username + "@merchants.example", "0917" + (1000000 + nextId));
        m.merchant = true;
        m.profilePic = pic;
        m.address = address;
        m.walletAddress = m.wonAddress = address("merchant " + username);
        m.walletLabel = name;
    }

    List<String> imagePaths() {
        List<String> paths = new ArrayList<>(List.of("/demoshop/image/user.png", "/system/image/profiles/user.png", "/system/image/profiles/empty.png"));
        for (User u : users) if (u.merchant) paths.add("/system/image/profiles/" + u.profilePic);
        for (Prize p : prizes) paths.add("/system/" + p.image());
        return paths;
    }

    // ---- dispatch ----

    synchronized Map<String, Object> call(String api, Map<String, String> p) {
        String task = p.getOrDefault("task", "");
        switch (api.equals("apilogin") ? "apilogin" : api + ":" + task) {
            case "apilogin": return login(p);
            case "apiregister:register": return register(p);
            case "apiregister:get_sponsor_details": return sponsorDetails(p);
            case "apiwallet:get_mnemonic_phrase": return mnemonic();
            case "apiwallet:create_wallet": return createWallet(p);
            case "apinotification:get_live_notifications": return liveNotifications(p);
            case "apinotification:read_notification": return readNotification(p);
            case "apinavigations:load_side_navigations": return sideNavigations(p);
            case "apitransferwon:load_currencies": return currencies(p);
            case "apitransferwon:get_transfer_history": return transferHistory(p);
            case "apitransferwon:send_otp": return sendOtp(p);
            case "apitransferwon:transfer_won": return transferWon(p);
            case "apitopup:load_active_packages": return activePackages();
            case "apitopup:load_top_ups": return loadTopUps(p);
            case "apitopup:buy_package": return buyPackage(p);
            case "apibuywon:get_won_value": return wonValue(p);
            case "apibuywon:load_buywon": return loadBuyWon(p);
            case "apibuywon:buy_won": return buyWon(p);
            case "apideposit:load_deposit": return loadDeposit(p);
            case "apideposit:deposit": return deposit(p);
            case "apiprofithistory:load_profit_history": return profitHistory(p);
            case "apiprofithistory:get_ewallet_types": return ewalletTypes();
            case "apireferrals:load_referrals": return referrals(p);
            case "apiclaimincentive:get_incentive_prizes": return incentivePrizes();
            case "apiclaimincentive:load_incentives_history": return incentivesHistory(p);
            case "apiclaimincentive:claim_incentive": return claimIncentive(p);
            case "apimerchants:load_merchants": return merchants();
            case "apigenealogy:load_genealogy": return genealogy(p);
            case "apiprofile:update_profile": return updateProfile(p);
            case "apiprofile:update_password": return updatePassword(p);
            case "apiprofile:update_btc_wallet_address": return updateBtc(p);
            case "apiprofile:update_won_wallet_address": return updateWonAddress(p);
            default: return fail("Unknown task '" + task + "' for " + api + ".");
        }
    }

    // ---- login, registration, wallet ----

    private Map<String, Object> login(Map<String, String> p) {
        String name = p.getOrDefault("username", "").trim();
        User u = users.stream().filter(x -> !x.merchant && (x.username.equalsIgnoreCase(name) || x.email.equalsIgnoreCase(name))).findFirst().orElse(null);
        if (u == null || !u.password.equals(p.getOrDefault("password", "").trim())) return fail("Invalid username or password.");
        Map<String, Object> d = obj("user_id", u.id, "name", u.name(), "group_code", u.groupId == 1 ? "ADMIN" : "MEMBER",
                "user_group", u.groupId == 1 ? "Administrator" : "Member", "firstname", u.firstname, "middlename", u.middlename,
                "lastname", u.lastname, "redirect_page", "dashboard", "gender", "", "id_no", u.idNo(), "ewallet", money(u.ewallet),
                "user_group_id", u.groupId, "username", u.username, "permission_level", String.valueOf(u.groupId), "contact", u.contact,
                "email", u.email, "btc_wallet_address", u.btcAddress, "btc_wallet_guid", null, "btc_wallet_label", u.walletLabel,
                "won_wallet_address", u.wonAddress);
        return ok("Welcome back " + u.name() + "!", d);
    }

    private Map<String, Object> register(Map<String, String> p) {
        User sponsor = member(p.getOrDefault("sponsor", "").trim());
        String username = p.getOrDefault("username", "").trim(), email = p.getOrDefault("email", "").trim();
        String password = p.getOrDefault("password", "").trim(), position = p.getOrDefault("position", "").trim().toLowerCase();
        if (sponsor == null) return fail("Please provide an existing sponsor username.");
        if (!position.equals("left") && !position.equals("right")) return fail("Position must be left or right.");
        if (p.getOrDefault("firstname", "").trim().isEmpty()) return fail("Please provide your first name.");
        if (!username.matches("[A-Za-z0-9_.-]{3,30}")) return fail("Username must be 3 to 30 letters, digits, dots, dashes or underscores.");
        if (byUsername(username) != null) return fail("Username '" + username + "' is already taken.");
        if (!EMAIL.matcher(email).matches()) return fail("Please provide a valid e-mail address.");
        if (users.stream().anyMatch(x -> x.email.equalsIgnoreCase(email))) return fail("E-mail address is already registered.");
        if (password.isEmpty()) return fail("Please provide a password.");
        if (!password.equals(p.getOrDefault("confirm_password", "").trim())) return fail("Passwords do not match.");
        User u = newUser(username, password, p.get("firstname").trim(), p.getOrDefault("lastname", "").trim(), email, p.getOrDefault("contact_number", "").trim());
        u.sponsor = sponsor;
        User parent = sponsor;
        while ((position.equals("left") ? parent.left : parent.right) != null) parent = position.equals("left") ? parent.left : parent.right;
        if (position.equals("left")) parent.left = u; else parent.right = u;
        u.parent = parent;
        log.accept("Registered " + username + " (user_id " + u.id + ") sponsored by " + sponsor.username + ", " + position + " leg, placed under " + parent.username);
        notify(sponsor, "New downline", username + " joined your network on your " + position + " leg.");
        return ok("Successfully created an account.", obj("user_id", u.id, "username", u.username, "sponsor", sponsor.username, "position", position, "placed_under", parent.username));
    }

    private Map<String, Object> sponsorDetails(Map<String, String> p) {
        User s = member(p.getOrDefault("sponsor", "").trim());
        if (s == null) return fail("Sponsor not found.");
        return ok("Sponsor found.", obj("id_no", s.idNo(), "name", s.name(), "sponsor_id", s.id, "activation_flag", active(s) ? "1" : "0"));
    }

    private Map<String, Object> mnemonic() {
        List<String> pool = new ArrayList<>(Arrays.asList(WORDS));
        List<Map<String, Object>> words = new ArrayList<>();
        List<String> chosen = new ArrayList<>();
        for (int i = 0; i < 10; i++) chosen.add(pool.remove(random.nextInt(pool.size())));
        for (String w : chosen) words.add(obj("words", w));
        issuedPhrases.add(String.join(" ", chosen));
        return ok("Mnemonic phrase generated.", obj("words", words));
    }

    private Map<String, Object> createWallet(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail("Unknown user.");
        String phrase = p.getOrDefault("mnemonic_phrase", "").trim().toLowerCase();
        if (u.walletAddress != null) return fail("You already have a WON wallet.");
        if (!issuedPhrases.contains(phrase)) return fail("Invalid mnemonic phrase. Please generate a new one.");
        if (p.getOrDefault("label", "").trim().isEmpty()) return fail("Please provide a wallet label.");
        if (p.getOrDefault("password", "").isEmpty()) return fail("Please provide a wallet password.");
        if (!p.get("password").equals(p.getOrDefault("confirm_password", ""))) return fail("Wallet passwords do not match.");
        issuedPhrases.remove(phrase);
        u.walletAddress = address(phrase);
        u.walletLabel = p.get("label").trim();
        u.walletPasswordHash = sha256(p.get("password"));
        if (u.wonAddress == null) u.wonAddress = u.walletAddress;
        log.accept("Wallet " + u.walletAddress + " created for " + u.username);
        return ok("Your WON wallet was created: " + u.walletAddress, obj("won_wallet_address", u.walletAddress));
    }

    // ---- notifications, navigation ----

    private Map<String, Object> liveNotifications(Map<String, String> p) {
        User u = user(p);
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> info = u == null ? profile(null, p.get("user_id")) : profile(u, null);
        if (u != null) {
            for (Notice n : notices) {
                if (n.user != u || !n.unread) continue;
                list.add(obj("notification_id", n.id, "title", n.title, "description", n.text, "unread", 1, "date_added", DATE.format(n.at)));
            }
        }
        Map<String, Object> reply = u == null ? fail("Unknown user.") : ok(list.size() + " new notification(s).", null);
        reply.put("data", obj("notifications", list, "user_info", info));
        return reply;
    }

    private Map<String, Object> readNotification(Map<String, String> p) {
        Notice n = notices.stream().filter(x -> String.valueOf(x.id).equals(p.getOrDefault("notification_id", "").trim())).findFirst().orElse(null);
        if (n == null) return fail("Notification not found.");
        n.unread = false;
        return ok("Notification marked as read.", obj());
    }

    private Map<String, Object> sideNavigations(Map<String, String> p) {
        if (user(p) == null) return fail("Unknown user.");
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < navigations.size(); i++) {
            String[] n = navigations.get(i);
            list.add(obj("side_navigation_id", i + 1, "description", n[0], "module", n[1], "image", n[2]));
        }
        return ok("Side navigations loaded.", obj("side_navigations", list));
    }

    // ---- WON transfers ----

    private Map<String, Object> currencies(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail("Unknown user.");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Currency c : currencies) list.add(obj("currency", c.code(), "symbol", c.symbol(), "amount", money(u.won.multiply(c.perWon()))));
        return ok("Currencies loaded.", obj("currencies", list));
    }

    private Map<String, Object> transferHistory(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail("Unknown user.");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Transfer t : newestFirst(transfers, Transfer::at)) {
            if (t.from() != u && t.to() != u) continue;
            boolean credit = t.to() == u;
            list.add(obj("won_hist_id", credit ? t.creditHistId() : t.debitHistId(), "transfer_id", String.format("TRF-%06d", t.id()),
                    "amount", money(t.won()), "type", credit ? "Credit" : "Debit", "equivalent_in_dollar", money(t.usd()),
                    "wallet_address", credit ? t.from().walletAddress : t.to().walletAddress, "transferror", t.from().username,
                    "receiver", t.to().username, "status", "Completed", "date_added", DATE.format(t.at())));
        }
        return ok("Transfer history loaded.", obj("transfer_history", list, "trans_session_id", issueSession(u, "transfer"),
                "won_wallet", u.walletAddress == null ? "" : u.walletAddress, "has_wallet", u.walletAddress != null,
                "won_balance", money(u.won)));
    }

    private Map<String, Object> sendOtp(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail("Unknown user.");
        u.otp = String.format("%06d", random.nextInt(1_000_000));
        u.otpAt = Instant.now();
        // The PIN reaches only this log here, not the e-mail address named in the reply.
        log.accept("OTP for " + u.username + ": " + u.otp);
        return ok("A one-time PIN was sent to " + u.email + ". It is valid for 10 minutes.", obj());
    }

    private Map<String, Object> transferWon(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail("Unknown user.");
        String session = p.getOrDefault("trans_session_id", "");
        if (!hasSession(u, "transfer", session)) return fail("This transfer session has expired. Please reload and try again.");
        BigDecimal amount = amount(p.get("won_amount"));
        if (amount == null) return fail("Please enter a valid WON amount.");
        if (u.otp == null || !u.otp.equals(p.getOrDefault("otp", "").trim()) || u.otpAt.plus(Duration.ofMinutes(10)).isBefore(Instant.now()))
            return fail("Invalid or expired OTP. Please request a new one.");
        if (u.walletAddress == null) return fail("You have no WON wallet yet. Please create one first.");
        String to = p.getOrDefault("won_wallet_address", "").trim();
        User r = users.stream().filter(x -> x.walletAddress != null && (x.walletAddress.equalsIgnoreCase(to) || x.username.equalsIgnoreCase(to))).findFirst().orElse(null);
        if (r == null) return fail("No WON wallet found for '" + to + "'.");
        if (r == u) return fail("You cannot transfer WON to your own wallet.");
        if (u.won.compareTo(amount) < 0) return fail("Insufficient WON balance. Available: " + money(u.won) + " WON.");
        u.won = u.won.subtract(amount);
        r.won = r.won.add(amount);
        u.otp = null;
        spendSession(u, "transfer", session);
        Transfer t = new Transfer(transfers.size() + 1, nextWonHist++, nextWonHist++, u, r, amount, money(amount.divide(WON_PER_USD, 2, RoundingMode.HALF_UP)), Instant.now());
        transfers.add(t);
        log.accept("Transfer " + money(amount) + " WON from " + u.username + " to " + r.username);
        notify(r, "WON received", "You received " + money(amount) + " WON from " + u.username + ".");
        return ok("You sent " + money(amount) + " WON to " + r.username + ".", obj("transfer_id", String.format("TRF-%06d", t.id()), "won_balance", money(u.won)));
    }

    // ---- top-ups ----

    private Map<String, Object> activePackages() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Pkg k : packages) list.add(obj("item_id", k.id(), "description", k.name() + " ($" + money(k.cost()) + ")", "cost", money(k.cost())));
        return ok("Packages loaded.", obj("packages", list));
    }

    private Map<String, Object> loadTopUps(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail("Unknown user.");
        List<Map<String, Object>> list = new ArrayList<>();
        for (TopUp t : newestFirst(topUps, TopUp::at)) {
            if (t.user() != u) continue;
            list.add(obj("topup_id", t.id(), "package", t.pkg().name(), "amount", money(t.pkg().cost()),
                    "days_counter", Duration.between(t.at(), Instant.now()).toDays(), "roi_amount", "0.00", "date_added", DATE.format(t.at())));
        }
        return ok("Top-ups loaded.", obj("top_ups", list, "trans_session_id", issueSession(u, "topup"), "ewallet", money(u.ewallet)));
    }

    private Map<String, Object> buyPackage(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail("Unknown user.");
        String session = p.getOrDefault("trans_session_id", "");
        if (!hasSession(u, "topup", session)) return fail("This top-up session has expired. Please reload and try again.");
        Pkg k = packages.stream().filter(x -> String.valueOf(x.id()).equals(p.getOrDefault("item_id", "").trim())).findFirst().orElse(null);
        if (k == null) return fail("Please choose a package.");
        if (u.ewallet.compareTo(k.cost()) < 0) return fail("Insufficient e-wallet balance for " + k.name() + ". Available: $" + money(u.ewallet) + ".");
        spendSession(u, "topup", session);
        u.ewallet = u.ewallet.subtract(k.cost());
        TopUp t = new TopUp(topUps.size() + 1, u, k, Instant.now());
        topUps.add(t);
        ledger.add(new Ledger(ledger.size() + 1, u, "Top Up", u, money(0), k.cost(), 0, t.id(), Instant.now()));
        if (u.sponsor != null) commission(u.sponsor, "Direct Referral", u, k.cost().multiply(COMMISSION), 1, t.id());
        int level = 1;
        for (User child = u, up = u.parent; up != null; child = up, up = up.parent, level++) {
            if (up.left == child) up.leftVolume = up.leftVolume.add(k.cost()); else up.rightVolume = up.rightVolume.add(k.cost());
            BigDecimal pair = up.leftVolume.min(up.rightVolume);
            if (pair.signum() > 0) {
                up.leftVolume = up.leftVolume.subtract(pair);
                up.rightVolume = up.rightVolume.subtract(pair);
                commission(up, "Binary Pairing", u, pair.multiply(COMMISSION), level, t.id());
            }
        }
        int points = k.cost().divide(BigDecimal.TEN, 0, RoundingMode.DOWN).intValue();
        incentives.add(new Incentive(incentives.size() + 1, u, 0, points, 0, "", t.id(), Instant.now()));
        log.accept(u.username + " bought package " + k.name() + " (topup_id " + t.id() + ")");
        return ok("You bought the " + k.name() + " package for $" + money(k.cost()) + " and earned " + points + " incentive points.",
                obj("topup_id", t.id(), "ewallet", money(u.ewallet)));
    }

    private void commission(User to, String type, User source, BigDecimal amount, int level, int topupId) {
        to.ewallet = to.ewallet.add(money(amount));
        ledger.add(new Ledger(ledger.size() + 1, to, type, source, money(amount), money(0), level, topupId, Instant.now()));
        notify(to, "Commission received", "You earned $" + money(amount) + " " + type + " from " + source.username + ".");
    }

    // ---- buying WON ----

    private Map<String, Object> wonValue(Map<String, String> p) {
        BigDecimal usd = amount(p.get("amount"));
        if (usd == null) return fail("Please enter a valid amount.");
        return ok("$" + money(usd) + " buys " + money(usd.multiply(WON_PER_USD)) + " WON.", obj("won_value", money(usd.multiply(WON_PER_USD))));
    }

    private Map<String, Object> loadBuyWon(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail("Unknown user.");
        List<Map<String, Object>> list = new ArrayList<>();
        BigDecimal total = money(0);
        for (BuyWon b : newestFirst(buyWons, BuyWon::at)) {
            if (b.user() != u) continue;
            total = total.add(b.won());
            list.add(obj("status", "Completed", "requestor", u.username, "won_hist_id", b.histId(), "user_id", u.id, "wallet_id", u.walletAddress,
                    "ewallet_id", "", "deposit_id", "", "trans_session_id", b.session(), "buywon_id", b.id(), "buywon_withdrawal_id", "",
                    "withdrawal_id", "", "source_user_id", u.id, "commission_type_id", "", "level", "0", "tax", "0.00", "debit", "0.00",
                    "credit", money(b.won()), "won_value", money(WON_PER_USD), "equivalent_in_dollar", money(b.usd()), "date_added", DATE.format(b.at())));
        }
        return ok("WON purchases loaded.", obj("buy_wons", list, "trans_session_id", issueSession(u, "buywon"),
                "won_purchased", money(total), "won_value", money(WON_PER_USD), "ewallet", money(u.ewallet)));
    }

    private Map<String, Object> buyWon(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail("Unknown user.");
        String session = p.getOrDefault("trans_session_id", "");
        if (!hasSession(u, "buywon", session)) return fail("This purchase session has expired. Please reload and try again.");
        BigDecimal usd = amount(p.get("amount"));
        if (usd == null) return fail("Please enter a valid amount.");
        if (u.walletAddress == null) return fail("You have no WON wallet yet. Please create one first.");
        if (u.ewallet.compareTo(usd) < 0) return fail("Insufficient e-wallet balance. Available: $" + money(u.ewallet) + ".");
        spendSession(u, "buywon", session);
        BigDecimal won = money(usd.multiply(WON_PER_USD));
        u.ewallet = u.ewallet.subtract(usd);
        u.won = u.won.add(won);
        buyWons.add(new BuyWon(buyWons.size() + 1, nextWonHist++, u, usd, won, session, Instant.now()));
        ledger.add(new Ledger(ledger.size() + 1, u, "Buy WON", u, money(0), usd, 0, 0, Instant.now()));
        log.accept(u.username + " bought " + won + " WON for $" + usd);
        return ok("You bought " + won + " WON for $" + usd + ".", obj("won_balance", money(u.won), "ewallet", money(u.ewallet)));
    }

    // ---- deposits ----

    private Map<String, Object> loadDeposit(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail("Unknown user.");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Deposit d : newestFirst(deposits, Deposit::at)) {
            if (d.user() != u) continue;
            list.add(obj("deposit_id", d.id(), "deposit_code", String.format("DEP-%06d", d.id()), "user_id", u.id, "withdraw_id", "",
                    "mode_of_remittance", "gateway", "approved_by", "", "approved_date", "", "deposit_slip_datetime", DATE.format(d.at()),
                    "amount", money(d.amount()), "file_extension", "", "reference", d.gatewayId(), "total_cost_in_btc", "",
                    "total_cost_in_usd", money(d.amount()), "btc_ewallet_address", "", "receipt_counter", "0", "date_added", DATE.format(d.at()),
                    "removed_flag", "0", "status_flag", "0", "re_invest_flag", "0", "session_id", d.session(), "gateway_id", d.gatewayId(),
                    "gateway_url", gatewayUrl(d), "status", "pending", "amount_in_btc", "", "email", u.email, "manualapprove", "0",
                    "manualdeposit", "0", "hashcode", sha256(d.gatewayId()).substring(0, 16), "manual_approval_reason", "",
                    "mode_of_rem_desc", "Payment gateway", "cashier_username", "gateway", "cashier_name", "Payment Gateway",
                    "approved_by_name", "", "status_desc", "Waiting for payment"));
        }
        BigDecimal total = money(0); // only paid deposits count, and the gateway stand-in never reports one paid
        return ok("Deposits loaded.", obj("remittances", list, "trans_session_id", issueSession(u, "deposit"), "total", money(total)));
    }

    private Map<String, Object> deposit(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail("Unknown user.");
        String session = p.getOrDefault("trans_session_id", "");
        if (!hasSession(u, "deposit", session)) return fail("This deposit session has expired. Please reload and try again.");
        BigDecimal amount = amount(p.get("amount"));
        if (amount == null) return fail("Please enter a valid amount.");
        spendSession(u, "deposit", session);
        Deposit d = new Deposit(deposits.size() + 1, u, amount, "GW-" + hex(6), session, Instant.now());
        deposits.add(d);
        log.accept(u.username + " opened deposit DEP-" + String.format("%06d", d.id()) + " of $" + amount + " at " + gatewayUrl(d));
        return ok("Deposit of $" + amount + " created. Pay it through the gateway link.", obj("gateway_url", gatewayUrl(d), "deposit_id", d.id()));
    }

    private String gatewayUrl(Deposit d) {
        return baseUrl + "/gateway/" + d.gatewayId();
    }

    synchronized String gatewayPage(String gatewayId) {
        Deposit d = deposits.stream().filter(x -> x.gatewayId().equals(gatewayId)).findFirst().orElse(null);
        if (d == null) return null;
        return "<!doctype html><html><head><meta charset=\"utf-8\"><title>Payment gateway (stand-in)</title></head><body>"
                + "<h1>Deposit DEP-" + String.format("%06d", d.id()) + "</h1><p>Amount: $" + money(d.amount()) + "</p>"
                + "<p>Status: UNPAID</p><p>This is a billing stand-in: no payment can be made here.</p></body></html>";
    }

    // ---- profit history, referrals, incentives ----

    private Map<String, Object> profitHistory(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail("Unknown user.");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Ledger c : newestFirst(ledger, Ledger::at)) {
            if (c.user() != u) continue;
            list.add(obj("com_type", c.type(), "debit", c.debit(), "source_username", c.source().username, "credit", c.credit(),
                    "level", c.level(), "topup_id", c.topupId(), "date_added", DATE.format(c.at())));
        }
        return ok("Profit history loaded.", obj("profit_history", list, "trans_session_id", issueSession(u, "profit"), "ewallet", money(u.ewallet)));
    }

    private Map<String, Object> ewalletTypes() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] t : ewalletTypes) list.add(obj("commission_type_id", t[0], "description", t[1]));
        return ok("E-wallet types loaded.", obj("ewallet_types", list));
    }

    private Map<String, Object> referrals(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail("Unknown user.");
        List<Map<String, Object>> list = new ArrayList<>();
        int active = 0;
        List<User> level = List.of(u);
        for (int depth = 1; !level.isEmpty(); depth++) {
            List<User> next = new ArrayList<>();
            for (User x : users) if (x.sponsor != null && level.contains(x.sponsor)) next.add(x);
            for (User x : next) {
                if (active(x)) active++;
                list.add(obj("dl_user_id", x.id, "dl_username", x.username, "dl_desc", x.name(), "sp_username", x.sponsor.username,
                        "sp_desc", x.sponsor.name(), "level", depth, "date_added", DATE.format(x.added), "act_flag", active(x) ? "Active" : "Inactive"));
            }
            level = next;
        }
        return ok("Referrals loaded.", obj("unilevel_list", list, "total_active", String.valueOf(active), "total_inactive", String.valueOf(list.size() - active)));
    }

    private Map<String, Object> incentivePrizes() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Prize z : prizes) list.add(obj("incentive_prize_id", z.id(), "code", z.code(), "description", z.name(),
                "incentive_points", z.points(), "image", z.image(), "date_added", "2024-01-01 00:00:00"));
        return ok("Incentive prizes loaded.", obj("incentives", list));
    }

    private Map<String, Object> incentivesHistory(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail("Unknown user.");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Incentive i : newestFirst(incentives, Incentive::at)) {
            if (i.user() != u) continue;
            list.add(obj("incentive_hist_id", i.id(), "incentive_prize_id", i.prizeId(), "debit", i.debit(), "credit", i.credit(),
                    "prize", i.prize(), "topup_id", i.topupId(), "date_added", DATE.format(i.at())));
        }
        int[] pts = points(u);
        return ok("Incentives history loaded.", obj("incentives_history", list, "incentive_points", String.valueOf(pts[0]),
                "used_incentive_points", String.valueOf(pts[1]), "available_incentive_points", String.valueOf(pts[0] - pts[1])));
    }

    private Map<String, Object> claimIncentive(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail("Unknown user.");
        Prize z = prizes.stream().filter(x -> String.valueOf(x.id()).equals(p.getOrDefault("incentive_prize_id", "").trim())).findFirst().orElse(null);
        if (z == null) return fail("Prize not found.");
        int[] pts = points(u);
        if (pts[0] - pts[1] < z.points()) return fail("Not enough incentive points for " + z.name() + ": it needs " + z.points() + ", you have " + (pts[0] - pts[1]) + ".");
        incentives.add(new Incentive(incentives.size() + 1, u, z.id(), 0, z.points(), z.name(), 0, Instant.now()));
        log.accept(u.username + " claimed " + z.name());
        return ok("You claimed " + z.name() + " for " + z.points() + " points.", obj());
    }

    private int[] points(User u) {
        int earned = 0, used = 0;
        for (Incentive i : incentives) if (i.user() == u) { earned += i.credit(); used += i.debit(); }
        return new int[]{earned, used};
    }

    // ---- merchants, genealogy ----

    private Map<String, Object> merchants() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (User m : users) {
            if (!m.merchant) continue;
            list.add(obj("user_id", m.id, "id_no", m.idNo(), "username", m.username, "fullname", m.firstname, "btc_wallet_address", "",
                    "won_wallet_address", m.walletAddress, "profile_pic", m.profilePic, "email", m.email, "contact", m.contact,
                    "status", "Active", "date_added", DATE.format(m.added), "address", m.address));
        }
        return ok("Merchants loaded.", obj("merchants", list));
    }

    private Map<String, Object> genealogy(Map<String, String> p) {
        String type = p.getOrDefault("search_type", "user_id");
        User top = type.equals("username") ? member(p.getOrDefault("username", "").trim()) : user(p);
        if (top == null || top.merchant) return fail(type.equals("username") ? "No member named '" + p.getOrDefault("username", "").trim() + "'." : "Unknown user.");
        User[] slots = new User[16];
        slots[1] = top;
        for (int k = 2; k < 16; k++) slots[k] = slots[k / 2] == null ? null : (k % 2 == 0 ? slots[k / 2].left : slots[k / 2].right);
        Map<String, Object> data = obj("points", obj("left_points", money(top.leftVolume), "right_points", money(top.rightVolume)));
        for (int k = 1; k < 16; k++) {
            User x = slots[k];
            data.put("person" + k, x == null ? obj("user_id", 0, "username", "", "title", "", "image", "profiles/empty.png")
                    : obj("user_id", x.id, "username", x.username, "title", x.name(), "image", "profiles/" + x.profilePic));
        }
        return ok("Genealogy of " + top.username + " loaded.", data);
    }

    // ---- profile ----

    private Map<String, Object> profile(User u, String rawId) {
        if (u == null) {
            int id = 0;
            try { id = Integer.parseInt(rawId == null ? "" : rawId.trim()); } catch (NumberFormatException ignored) { }
            return obj("user_id", id, "username", "", "firstname", "", "middlename", "", "lastname", "", "name", "", "email", "",
                    "contact", "", "ewallet", "0.00", "profile_pic", "", "cart_id", "0");
        }
        return obj("user_id", u.id, "username", u.username, "firstname", u.firstname, "middlename", u.middlename, "lastname", u.lastname,
                "name", u.name(), "email", u.email, "contact", u.contact, "ewallet", money(u.ewallet), "profile_pic", u.profilePic, "cart_id", "0");
    }

    private Map<String, Object> updateProfile(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail("Unknown user.");
        String username = p.getOrDefault("username", "").trim(), email = p.getOrDefault("email", "").trim();
        if (!username.matches("[A-Za-z0-9_.-]{3,30}")) return fail("Username must be 3 to 30 letters, digits, dots, dashes or underscores.");
        User other = byUsername(username);
        if (other != null && other != u) return fail("Username '" + username + "' is already taken.");
        if (!EMAIL.matcher(email).matches()) return fail("Please provide a valid e-mail address.");
        if (users.stream().anyMatch(x -> x != u && x.email.equalsIgnoreCase(email))) return fail("E-mail address is already registered.");
        if (p.getOrDefault("firstname", "").trim().isEmpty() || p.getOrDefault("lastname", "").trim().isEmpty()) return fail("Please provide your first and last name.");
        u.username = username;
        u.email = email;
        u.firstname = p.get("firstname").trim();
        u.middlename = p.getOrDefault("middlename", "").trim();
        u.lastname = p.get("lastname").trim();
        u.contact = p.getOrDefault("mobile_number", u.contact).trim();
        Map<String, Object> reply = ok("Your profile was updated.", null);
        reply.put("data", List.of(profile(u, null)));
        return reply;
    }

    private Map<String, Object> updatePassword(Map<String, String> p) {
        User u = user(p);
        if (u == null || u.merchant) return fail("Unknown user.");
        if (!u.password.equals(p.getOrDefault("old_password", "").trim())) return fail("Your old password is incorrect.");
        String pw = p.getOrDefault("new_password", "").trim();
        if (pw.isEmpty()) return fail("Please provide a new password.");
        if (!pw.equals(p.getOrDefault("confirm_password", "").trim())) return fail("New passwords do not match.");
        u.password = pw;
        return ok("Your password was updated.", obj());
    }

    private Map<String, Object> updateBtc(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail("Unknown user.");
        String a = p.getOrDefault("btc_wallet_address", "").trim();
        if (a.isEmpty()) return fail("Please provide a BTC wallet address.");
        u.btcAddress = a;
        return ok("Your BTC wallet address was updated.", obj());
    }

    private Map<String, Object> updateWonAddress(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail("Unknown user.");
        String a = p.getOrDefault("won_wallet_address", "").trim();
        if (a.isEmpty()) return fail("Please provide a WON wallet address.");
        u.wonAddress = a;
        return ok("Your WON wallet address was updated.", obj());
    }

    // ---- helpers ----

    private User user(Map<String, String> p) {
        String id = p.getOrDefault("user_id", "").trim();
        return users.stream().filter(x -> String.valueOf(x.id).equals(id)).findFirst().orElse(null);
    }

    private User byUsername(String name) {
        return users.stream().filter(x -> x.username.equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    private User member(String name) {
        User u = byUsername(name);
        return u == null || u.merchant ? null : u;
    }

    private boolean active(User u) {
        return topUps.stream().anyMatch(t -> t.user() == u);
    }

    private void notify(User u, String title, String text) {
        Notice n = new Notice();
        n.id = notices.size() + 1;
        n.user = u;
        n.title = title;
        n.text = text;
        notices.add(n);
    }

    private String issueSession(User u, String screen) {
        Set<String> set = u.sessions.computeIfAbsent(screen, k -> new LinkedHashSet<>());
        if (set.size() >= 50) set.remove(set.iterator().next());
        String id = hex(16);
        set.add(id);
        return id;
    }

    private boolean hasSession(User u, String screen, String id) {
        return u.sessions.getOrDefault(screen, Set.of()).contains(id);
    }

    private void spendSession(User u, String screen, String id) {
        u.sessions.get(screen).remove(id);
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    static String address(String phrase) {
        return "WON" + sha256(phrase).substring(0, 40);
    }

    static String sha256(String s) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) out.append(String.format("%02x", b));
            return out.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static BigDecimal money(long v) {
        return BigDecimal.valueOf(v).setScale(2);
    }

    static BigDecimal money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP);
    }

    /** A positive amount with at most two decimals, or null. */
    static BigDecimal amount(String s) {
        try {
            BigDecimal v = new BigDecimal(s == null ? "" : s.trim());
            return v.signum() > 0 && v.stripTrailingZeros().scale() <= 2 ? money(v) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static <T> List<T> newestFirst(List<T> list, java.util.function.Function<T, Instant> at) {
        List<T> copy = new ArrayList<>(list);
        java.util.Collections.reverse(copy);
        copy.sort(Comparator.comparing(at).reversed());
        return copy;
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1] instanceof BigDecimal b ? money(b).toPlainString() : kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(String message, Map<String, Object> data) {
        Map<String, Object> m = obj("status_message", message, "valid", true);
        if (data != null) m.put("data", data);
        return m;
    }

    static Map<String, Object> fail(String message) {
        return obj("status_message", message, "valid", false, "data", obj());
    }
}
