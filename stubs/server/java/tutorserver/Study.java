// Part of the replacement backend (stubs/server): the help requests students post about a question
// (求助, the study topics of 抢答赚积分).
package tutorserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Study {
    final List<Map<String, String>> topics = new ArrayList<>();
    int nextId = 1;
}
