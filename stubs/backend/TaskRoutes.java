// Stand-in for the app's backend: the fast-mode daily task with its 7-day check-in and the fast-mode tasks (part of backend.Backend).
package backend;

import static backend.AuthRoutes.path;
import static backend.Backend.ok;

import com.brarano.app.config.ApiUrls;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TaskRoutes {

    private TaskRoutes() {
    }

    static void register(Backend b) {
        final State s = b.state;

        // the daily task (cmd 222): seconds in fast mode today toward the task, and the days 1-7
        b.signedIn("GET", path(ApiUrls.TASK_INFO), call -> {
            synchronized (s) {
                State.User me = call.user;
                long seconds = s.fastSecondsToday(me);
                if (s.fastRooms.containsKey(me.uid)) {
                    seconds += (System.currentTimeMillis() - s.fastSince.get(me.uid)) / 1000;
                }
                int status = s.taskStatus(seconds);
                int done = s.checkInDays.getOrDefault(me.uid, 0);
                List<Map<String, Object>> days = new ArrayList<>();
                for (int d = 1; d <= s.checkInDiamonds.length; d++) {
                    Map<String, Object> day = new LinkedHashMap<>();
                    day.put("day", d);
                    day.put("diamonds", String.valueOf(s.checkInDiamonds[d - 1]));
                    day.put("status", d <= done ? 2 : d == done + 1 ? status : 0);
                    days.add(day);
                }
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("starttime", s.taskStart);
                info.put("endtime", s.taskEnd);
                info.put("daysrange", "Day " + (done + 1) + "/" + s.checkInDiamonds.length);
                info.put("taskstatus", status);
                info.put("nowtime", String.valueOf(Math.min(seconds, s.taskSeconds)));
                info.put("totletime", String.valueOf(s.taskSeconds));
                info.put("desc", "+" + s.checkInDiamonds[done]);
                info.put("diamonds", String.valueOf(s.checkInDiamonds[done]));
                info.put("days", days);
                return ok("data", info);
            }
        });

        // the fast-mode tasks of a room (cmd 221): /group/{gid}; status "1" done
        b.signedIn("GET", path(ApiUrls.GROUP_URL.replace("%s", "")) + "*", call -> {
            synchronized (s) {
                List<Map<String, Object>> data = new ArrayList<>();
                for (String[] t : s.fastTasks) {
                    Map<String, Object> task = new LinkedHashMap<>();
                    task.put("id", t[0]);
                    task.put("title", t[1]);
                    task.put("diamond", Integer.parseInt(t[2]));
                    task.put("bonus", Integer.parseInt(t[3]));
                    task.put("status", s.tasksDone.getOrDefault(call.user.uid, java.util.Set.of()).contains(t[0]) ? "1" : "0");
                    data.add(task);
                }
                return ok("data", data);
            }
        });
    }
}
