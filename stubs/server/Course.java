/* Stand-in for the app's backend (the hosts in ApiUrls), which cannot be had: the course content of the replacement server, read from stubs/server/content.json, written from the app's callers and beans. */
package server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The plans (one per level, 3 stages each), their groups and materials, the placement-test pools
 * and the other lists of content.json, with the ids the app gets: plan_id is the level, stage_id
 * level*10+stage, gm_id level*100+stage*10+group, lgmt_id gm_id*10+position. Quick-test groups are
 * 900+level; group 990 holds the aliases that only the older question views know.
 */
final class Course {
    /** Points one material is worth; a group scores the sum over its materials. */
    static final int MATERIAL_POINTS = 10;
    /** Stars a group can give. */
    static final int GROUP_STARS = 3;
    /** The quick test starts at this node (level 3, round 1), as the app sends it. */
    static final String QUICK_START = "31";
    static final String ALIAS_GROUP = "990";

    final Map<String, Object> data;
    final File mediaDir;
    final Map<Integer, Plan> plans = new LinkedHashMap<>();
    final Map<String, Stage> stages = new LinkedHashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    final Map<Integer, Group> quick = new LinkedHashMap<>();
    /** Every file name that the content refers to (pictures, audio, video, APK). */
    final Set<String> mediaNames = new LinkedHashSet<>();

    static final class Plan {
        int level;
        String name;
        final List<Stage> stages = new ArrayList<>();
    }

    static final class Stage {
        String id;
        int no;
        Plan plan;
        final List<Group> groups = new ArrayList<>();
    }

    static final class Group {
        String id;
        String num;
        Stage stage;
        final List<Map<String, Object>> materials = new ArrayList<>();

        int maxPoints() {
            return materials.size() * MATERIAL_POINTS;
        }
    }

    @SuppressWarnings("unchecked")
    Course(File dir) throws IOException {
        String text = new String(Files.readAllBytes(new File(dir, "content.json").toPath()), StandardCharsets.UTF_8);
        data = (Map<String, Object>) Json.parse(text);
        mediaDir = new File(dir, "media");
        Map<String, Object> base = map(data.get("base"));
        Map<String, Object> levels = map(data.get("levels"));
        Map<String, Object> codes = map(data.get("materials"));
        for (Object p : list(data.get("plans"))) {
            Map<String, Object> planData = map(p);
            Plan plan = new Plan();
            plan.level = ((Number) planData.get("level")).intValue();
            plan.name = (String) planData.get("name");
            Map<String, Object> levelBase = merge(base, map(levels.get(String.valueOf(plan.level))));
            List<Object> stageData = list(planData.get("stages"));
            for (int s = 0; s < stageData.size(); s++) {
                Stage stage = new Stage();
                stage.no = s + 1;
                stage.id = String.valueOf(plan.level * 10 + stage.no);
                stage.plan = plan;
                List<Object> groupData = list(stageData.get(s));
                for (int g = 0; g < groupData.size(); g++) {
                    Group group = group(String.valueOf(plan.level * 100 + stage.no * 10 + g + 1),
                            list(groupData.get(g)), levelBase, codes, null);
                    group.num = stage.no + "-" + (g + 1);
                    group.stage = stage;
                    stage.groups.add(group);
                }
                plan.stages.add(stage);
                stages.put(stage.id, stage);
            }
            plans.put(plan.level, plan);
            List<Object> pool = list(map(data.get("quick")).get(String.valueOf(plan.level)));
            if (!pool.isEmpty()) {
                Group group = group(String.valueOf(900 + plan.level), pool, levelBase, codes, null);
                for (Map<String, Object> material : group.materials) {
                    material.putAll(map(data.get("quickMaterial")));
                }
                quick.put(plan.level, group);
            }
        }
        Map<String, Object> aliases = map(data.get("aliases"));
        group(ALIAS_GROUP, new ArrayList<Object>(aliases.keySet()), merge(base, map(levels.get("1"))), codes, aliases);
        for (Object v : list(data.get("videos"))) {
            Map<String, Object> video = map(v);
            mediaNames.add((String) video.get("v_name"));
            mediaNames.add((String) video.get("image_name"));
        }
        mediaNames.add((String) map(data.get("version")).get("version_url"));
        mediaNames.add((String) map(data.get("startup")).get("video_name"));
    }

    private Group group(String id, List<Object> codeList, Map<String, Object> levelBase, Map<String, Object> codes,
                        Map<String, Object> aliases) {
        Group group = new Group();
        group.id = id;
        for (int i = 0; i < codeList.size(); i++) {
            String code = (String) codeList.get(i);
            String source = aliases == null ? code : (String) aliases.get(code);
            Map<String, Object> override = map(codes.get(source));
            Map<String, Object> material = merge(levelBase, override);
            List<Object> issues = list(override.get("issues_module"));
            if (!issues.isEmpty()) {
                Map<String, Object> issueBase = map(list(levelBase.get("issues_module")).get(0));
                List<Object> merged = new ArrayList<>();
                for (Object issue : issues) {
                    merged.add(merge(issueBase, map(issue)));
                }
                material.put("issues_module", merged);
            }
            material.put("module_name", code);
            material.put("hsk_level", source.substring(1, 2));
            material.put("hsk_type", source.substring(2, 3));
            material.put("lgmt_id", id + (i + 1));
            // the views send an answer under lgmt_testid when there is one, so it names the material too
            material.put("lgmt_testid", id + (i + 1));
            material.put("gm_id", id);
            material.put("score", String.valueOf(MATERIAL_POINTS));
            collectNames(material, mediaNames, true);
            group.materials.add(material);
        }
        groups.put(id, group);
        return group;
    }

    /** Adds every "name" value under the node to out, and every "video_name" when withVideo. */
    static void collectNames(Object node, Set<String> out, boolean withVideo) {
        if (node instanceof Map) {
            for (Map.Entry<String, Object> e : map(node).entrySet()) {
                if (e.getValue() instanceof String && (e.getKey().equals("name")
                        || (withVideo && e.getKey().equals("video_name")))) {
                    out.add((String) e.getValue());
                } else {
                    collectNames(e.getValue(), out, withVideo);
                }
            }
        } else if (node instanceof List) {
            for (Object item : (List<?>) node) {
                collectNames(item, out, withVideo);
            }
        }
    }

    /** The file list of a stage download: every file its materials name (videos are streamed). */
    List<Map<String, Object>> downloadList(Stage stage, String base) {
        List<Map<String, Object>> files = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (Group group : stage.groups) {
            for (Map<String, Object> material : group.materials) {
                Set<String> names = new LinkedHashSet<>();
                collectNames(material, names, false);
                for (String name : names) {
                    if (seen.add(name)) {
                        Map<String, Object> file = new LinkedHashMap<>();
                        file.put("name", name);
                        file.put("link_url", base + "file/" + name);
                        file.put("lgmt_id", material.get("lgmt_id"));
                        file.put("type", "1");
                        files.add(file);
                    }
                }
            }
        }
        return files;
    }

    /** The placeholder file served for a content file name, chosen by its extension. */
    File placeholder(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        if (ext.equals("jpg") || ext.equals("jpeg")) {
            ext = "png";
        }
        return new File(mediaDir, "placeholder." + ext);
    }

    /**
     * Scores one material from the learner's answers (an answer per issue, in order): a scored
     * recording counts the overall of its evaluation (voice_json), else its voice_score percent, a
     * choice or typed answer counts when it equals judge_answer or a subjective answer, free
     * writing counts its length against word_count, and any other non-empty answer (an unscored
     * recording) counts in full.
     */
    static int grade(Map<String, Object> material, List<Object> answers) {
        List<Object> issues = list(material.get("issues_module"));
        int n = Math.max(1, Math.max(issues.size(), answers.size()));
        double sum = 0;
        for (int i = 0; i < n; i++) {
            Map<String, Object> issue = issues.isEmpty() ? Collections.<String, Object>emptyMap()
                    : map(issues.get(Math.min(i, issues.size() - 1)));
            Map<String, Object> answer = i < answers.size() ? map(answers.get(i)) : Collections.<String, Object>emptyMap();
            sum += gradeOne(issue, answer);
        }
        return (int) Math.round(MATERIAL_POINTS * sum / n);
    }

    private static double gradeOne(Map<String, Object> issue, Map<String, Object> answer) {
        String given = plain(str(answer.get("topicAnswer")));
        String voiceScore = str(answer.get("voice_score"));
        Object evaluation = Json.parseOrNull(str(answer.get("voice_json")));
        if (evaluation != null) {
            // the speech engine's result; some views send only its colour (1-3) as voice_score
            voiceScore = str(map(map(evaluation).get("result")).get("overall"));
        }
        if (!voiceScore.isEmpty()) {
            try {
                return Math.max(0, Math.min(100, Double.parseDouble(voiceScore))) / 100;
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        if (given.isEmpty()) {
            return 0;
        }
        String judge = plain(str(issue.get("judge_answer")));
        if (!judge.isEmpty() && judge.equalsIgnoreCase(given)) {
            return 1;
        }
        for (Object s : list(issue.get("subjective"))) {
            if (plain(str(map(s).get("answer"))).equals(given)) {
                return 1;
            }
        }
        if (!judge.isEmpty()) {
            return 0;
        }
        int wordCount = 0;
        try {
            wordCount = Integer.parseInt(str(issue.get("word_count")));
        } catch (NumberFormatException e) {
            // no length rule
        }
        return wordCount > 0 ? Math.min(1.0, given.length() / (double) wordCount) : 1;
    }

    /** The text without spaces and sentence punctuation. */
    private static String plain(String s) {
        return s.replaceAll("[\\s。.，,！!？?]", "");
    }

    static String str(Object o) {
        return o == null ? "" : o.toString();
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<String, Object>();
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object o) {
        return o instanceof List ? (List<Object>) o : new ArrayList<Object>();
    }

    /** A deep copy of base with over laid on it: maps merge, anything else replaces. */
    static Map<String, Object> merge(Map<String, Object> base, Map<String, Object> over) {
        Map<String, Object> out = map(copy(base));
        for (Map.Entry<String, Object> e : over.entrySet()) {
            Object old = out.get(e.getKey());
            if (old instanceof Map && e.getValue() instanceof Map) {
                out.put(e.getKey(), merge(map(old), map(e.getValue())));
            } else {
                out.put(e.getKey(), copy(e.getValue()));
            }
        }
        return out;
    }

    static Object copy(Object o) {
        if (o instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : map(o).entrySet()) {
                out.put(e.getKey(), copy(e.getValue()));
            }
            return out;
        }
        if (o instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object item : (List<?>) o) {
                out.add(copy(item));
            }
            return out;
        }
        return o;
    }
}
