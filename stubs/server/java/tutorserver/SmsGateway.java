// Part of the replacement backend (stubs/server): the stand-in SMS gateway. It sends nothing; it
// records each code it would send, for a test to read (TutorServer.smsCode) or a run (GET /__sms).
package tutorserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SmsGateway {
    /** How long a sent code stays usable. */
    static final long VALID_MS = 30 * 60 * 1000L;

    static final class Sms {
        final String mobile;
        final String buzType;
        final String code;
        final long time;
        boolean used;

        Sms(String mobile, String buzType, String code, long time) {
            this.mobile = mobile;
            this.buzType = buzType;
            this.code = code;
            this.time = time;
        }
    }

    private final List<Sms> sent = new ArrayList<>();

    synchronized void send(String mobile, String buzType, String code) {
        sent.add(new Sms(mobile, buzType, code, System.currentTimeMillis()));
    }

    /** Uses up the code if it is the latest unused one sent to this number for this purpose. */
    synchronized boolean consume(String mobile, String buzType, String code) {
        for (int i = sent.size() - 1; i >= 0; i--) {
            Sms s = sent.get(i);
            if (!s.mobile.equals(mobile) || !s.buzType.equals(buzType)) continue;
            if (s.used || System.currentTimeMillis() - s.time > VALID_MS || !s.code.equals(code.trim())) return false;
            s.used = true;
            return true;
        }
        return false;
    }

    synchronized String lastCode(String mobile) {
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (sent.get(i).mobile.equals(mobile)) return sent.get(i).code;
        }
        return null;
    }

    synchronized List<Map<String, Object>> messages(String mobile) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Sms s : sent) {
            if (mobile != null && !mobile.isEmpty() && !s.mobile.equals(mobile)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("mobile", s.mobile);
            m.put("buz_type", s.buzType);
            m.put("code", s.code);
            m.put("time", s.time);
            m.put("used", s.used);
            list.add(m);
        }
        return list;
    }
}
