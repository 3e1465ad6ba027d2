/*
 * Holds one study question as plain mutable data: strings for the question's identity, HSK level,
 * type, section, timing, scores and audio text, plus nested value classes for sub-questions,
 * answer options, dialogue lines, pictures, words, sentences, scoring rules and a score tally.
 * Every class pairs getters with setters and never checks a value, so each field stays null (or 0
 * for an int) until a setter or a Parcel constructor fills it. Most of the classes implement
 * Android's Parcelable. In each, writeToParcel writes a fixed sequence of values and the protected
 * Parcel constructor, reached through the static CREATOR, reads that sequence back in the same
 * order.
 */
package com.veltavel.chinlab.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * description：学习
 */
public class StudyBean implements Parcelable {

    /**
     * 题目类型
     */
    private String lgmt_id;

    /**
     * 题目id
     */
    private String gm_id;

    /**
     * 专项id
     */
    private String lgmt_testid;

    /**
     * 专项名称
     */
    private String lgmt_testname;

    /**
     * HSK等级
     */
    private String hsk_level;

    /**
     * 题目序号
     */
    private String hsk_section;

    /**
     * 题目类型
     */
    private String hsk_type;

    /**
     * 作答时长
     */
    private String answer_time;

    /**
     * 管理员ID
     */
    private String admin_id;

    /**
     * 录音
     */
    private String voice;

    /**
     * 文件名
     */
    private String video_name;

    /**
     * 字幕
     */
    private String subtitle;

    /**
     * 选项数量
     */
    private String option_count;

    /**
     * 语音文本
     */
    private String voice_text;

    /**
     * 每个字发音
     */
    private String spell;

    /**
     * 题目
     */
    private String problem;

    /**
     * 考试时长
     */
    private String test_time;

    /**
     * 存储得分
     */
    private String score;

    /**
     * 用户得分
     */
    private String user_score;

    /**
     * 管理员名称
     */
    private String admin_name;

    /**
     * Held only in memory: writeToParcel does not write show_time, so a StudyBean rebuilt through
     * CREATOR has it null even if the sender had set it.
     */
    private String show_time;
    /**
     * 状态
     */
    private String edit_state;

    /**
     * None of the lists and nested objects from here to sentence_list is written by writeToParcel,
     * so a copy rebuilt from a Parcel has all of them null. The exceptions in this block are
     * module_name and module_id, which are plain strings.
     */
    private List<ChineseBean> chinese;
    private List<EnglishBean> english;
    private List<KoreanBean> korean;
    private List<WritingsListBean> writings_list;
    private List<IssuesModuleBean> issues_module;
    /**
     * Written sixth and read sixth in the parcel sequence, between hsk_section and module_id.
     */
    private String module_name;
    /**
     * Written seventh and read seventh in the parcel sequence, so it travels with module_name but
     * not with any of the lists around it.
     */
    private String module_id;
    /**
     * A single object, unlike most neighbours here, which are lists. It is never parcelled from
     * this class, even though DialogueListBean can write its own priority.
     */
    private DialogueListBean dialogue_list;
    /**
     * Each entry pairs a letter with a word, as in WordListBean. The list reference is stored and
     * returned as is, so edits made through the getter change this bean.
     */
    private List<WordListBean> word_list;
    private List<AnswerBean> cotm_answer;
    private List<PictureListBean> picture_list;
    /**
     * Groups the three score strings of RightWrongBean. It is not part of StudyBean's parcel, so
     * it must be set again on a copy rebuilt through CREATOR if it is needed there.
     */
    private RightWrongBean rightWrong;
    /**
     * A single name/type pair, not a list. VoiceListBean can parcel itself, but StudyBean never
     * writes it.
     */
    private VoiceListBean voice_list;
    private List<SentenceListBean> sentence_list;

    /**
     * Reads the ten strings that writeToParcel writes, in exactly this order. The order differs
     * from the field declarations, with hsk_type read before hsk_section. For example, if the
     * sender wrote type "X" and then section "2", swapping these two reads would return type "2"
     * and section "X". This is the only constructor declared, so Java supplies no no-argument one.
     * Every field not read here keeps its default of null.
     */
    protected StudyBean(Parcel in) {
        admin_id = in.readString();
        admin_name = in.readString();
        hsk_level = in.readString();
        hsk_type = in.readString();
        hsk_section = in.readString();
        module_name = in.readString();
        module_id = in.readString();
        edit_state = in.readString();
        voice_text = in.readString();
        spell = in.readString();
    }

    /**
     * Parcel looks up this static field by the exact name CREATOR when it unmarshals a StudyBean,
     * so renaming it or making it non-static breaks reading from a Parcel or from an Intent extra.
     */
    public static final Creator<StudyBean> CREATOR = new Creator<StudyBean>() {
        // Delegates to the protected constructor, which consumes the ten strings that follow the
        // current read position of the Parcel.
        @Override
        public StudyBean createFromParcel(Parcel in) {
            return new StudyBean(in);
        }

        // Allocates an array of the requested length filled with nulls. Parcel uses it when it
        // reads a typed array, and the size can be 0.
        @Override
        public StudyBean[] newArray(int size) {
            return new StudyBean[size];
        }
    };

    /**
     * Returns 0 because nothing written by writeToParcel is a file descriptor. Only strings are
     * written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Like every getter here, returns the field directly, with no copy and no default, so it can
     * be null when the value was never set or was not carried through a Parcel.
     */
    public String getAdmin_id() {
        return admin_id;
    }

    public String getAdmin_name() {
        return admin_name;
    }

    public String getAnswer_time() {
        return answer_time;
    }

    /**
     * Returns the stored list reference itself. Adding or removing entries through it changes this
     * bean, and it is null until setChinese is called.
     */
    public List<ChineseBean> getChinese() {
        return chinese;
    }

    public List<AnswerBean> getCotm_answer() {
        return cotm_answer;
    }

    public DialogueListBean getDialogue_list() {
        return dialogue_list;
    }

    public String getEdit_state() {
        return edit_state;
    }

    public List<EnglishBean> getEnglish() {
        return english;
    }

    /**
     * gm_id is never written to a Parcel, so it is null on any StudyBean produced by CREATOR.
     */
    public String getGm_id() {
        return gm_id;
    }

    public String getHsk_level() {
        return hsk_level;
    }

    public String getHsk_section() {
        return hsk_section;
    }

    public String getHsk_type() {
        return hsk_type;
    }

    public List<IssuesModuleBean> getIssues_module() {
        return issues_module;
    }

    public List<KoreanBean> getKorean() {
        return korean;
    }

    public String getLgmt_id() {
        return lgmt_id;
    }

    public String getLgmt_testid() {
        return lgmt_testid;
    }

    public String getLgmt_testname() {
        return lgmt_testname;
    }

    public String getModule_id() {
        return module_id;
    }

    public String getModule_name() {
        return module_name;
    }

    public String getOption_count() {
        return option_count;
    }

    public List<PictureListBean> getPicture_list() {
        return picture_list;
    }

    public String getProblem() {
        return problem;
    }

    /**
     * The getter and setter for rightWrong use the field's camel case, unlike the underscore style
     * of the other accessors.
     */
    public RightWrongBean getRightWrong() {
        return rightWrong;
    }

    /**
     * Scores are kept as text. A caller that compares or adds them has to parse them first and has
     * to handle null or non-numeric values itself.
     */
    public String getScore() {
        return score;
    }

    public List<SentenceListBean> getSentence_list() {
        return sentence_list;
    }

    public String getShow_time() {
        return show_time;
    }

    public String getSpell() {
        return spell;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTest_time() {
        return test_time;
    }

    public String getUser_score() {
        return user_score;
    }

    public String getVideo_name() {
        return video_name;
    }

    public String getVoice() {
        return voice;
    }

    public VoiceListBean getVoice_list() {
        return voice_list;
    }

    public String getVoice_text() {
        return voice_text;
    }

    public List<WordListBean> getWord_list() {
        return word_list;
    }

    public List<WritingsListBean> getWritings_list() {
        return writings_list;
    }

    /**
     * Like every setter here, stores the argument as given: null, empty strings and any list
     * reference are accepted without a check or a copy.
     */
    public void setAdmin_id(String admin_id) {
        this.admin_id = admin_id;
    }

    public void setAdmin_name(String admin_name) {
        this.admin_name = admin_name;
    }

    public void setAnswer_time(String answer_time) {
        this.answer_time = answer_time;
    }

    /**
     * Keeps the caller's list instance. Later changes the caller makes to that list show through
     * getChinese.
     */
    public void setChinese(List<ChineseBean> chinese) {
        this.chinese = chinese;
    }

    public void setCotm_answer(List<AnswerBean> cotm_answer) {
        this.cotm_answer = cotm_answer;
    }

    public void setDialogue_list(DialogueListBean dialogue_list) {
        this.dialogue_list = dialogue_list;
    }

    public void setEdit_state(String edit_state) {
        this.edit_state = edit_state;
    }

    public void setEnglish(List<EnglishBean> english) {
        this.english = english;
    }

    public void setGm_id(String gm_id) {
        this.gm_id = gm_id;
    }

    public void setHsk_level(String hsk_level) {
        this.hsk_level = hsk_level;
    }

    public void setHsk_section(String hsk_section) {
        this.hsk_section = hsk_section;
    }

    public void setHsk_type(String hsk_type) {
        this.hsk_type = hsk_type;
    }

    public void setIssues_module(List<IssuesModuleBean> issues_module) {
        this.issues_module = issues_module;
    }

    public void setKorean(List<KoreanBean> korean) {
        this.korean = korean;
    }

    public void setLgmt_id(String lgmt_id) {
        this.lgmt_id = lgmt_id;
    }

    public void setLgmt_testid(String lgmt_testid) {
        this.lgmt_testid = lgmt_testid;
    }

    public void setLgmt_testname(String lgmt_testname) {
        this.lgmt_testname = lgmt_testname;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public void setModule_name(String module_name) {
        this.module_name = module_name;
    }

    public void setOption_count(String option_count) {
        this.option_count = option_count;
    }

    public void setPicture_list(List<PictureListBean> picture_list) {
        this.picture_list = picture_list;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }

    public void setRightWrong(RightWrongBean rightWrong) {
        this.rightWrong = rightWrong;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSentence_list(List<SentenceListBean> sentence_list) {
        this.sentence_list = sentence_list;
    }

    public void setShow_time(String show_time) {
        this.show_time = show_time;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTest_time(String test_time) {
        this.test_time = test_time;
    }

    public void setUser_score(String user_score) {
        this.user_score = user_score;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public void setVoice_list(VoiceListBean voice_list) {
        this.voice_list = voice_list;
    }

    public void setVoice_text(String voice_text) {
        this.voice_text = voice_text;
    }

    /**
     * The list is stored by reference. It is not included when this bean is written to a Parcel.
     */
    public void setWord_list(List<WordListBean> word_list) {
        this.word_list = word_list;
    }

    public void setWritings_list(List<WritingsListBean> writings_list) {
        this.writings_list = writings_list;
    }

    /**
     * Writes ten strings and ignores flags. The sequence is admin_id, admin_name, hsk_level,
     * hsk_type, hsk_section, module_name, module_id, edit_state, voice_text, spell. The Parcel
     * constructor reads the same sequence, so any field added here must be added at the same
     * position there. A null string is written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(admin_id);
        dest.writeString(admin_name);
        dest.writeString(hsk_level);
        dest.writeString(hsk_type);
        dest.writeString(hsk_section);
        dest.writeString(module_name);
        dest.writeString(module_id);
        dest.writeString(edit_state);
        dest.writeString(voice_text);
        dest.writeString(spell);
    }

    /**
     * One sub-question of a study item: the prompt text, the judging settings and several option
     * lists. When parcelled it carries only four strings, namely issues, judge_answer,
     * keyword_rules and word_count. Its lists, its two nested objects and judge_sign come back
     * null after a round trip.
     */
    public static class IssuesModuleBean implements Parcelable {

        private static final long serialVersionUID = 6946091335395278026L;

        /**
         * issues : 要求书写一段83~86秒的视频文字
         * single_input : 85
         * option_count : 1
         * default_input : A
         * objectives : [{"letter":"A","options":"是"},{"letter":"B","options":"否"}]
         * word_options : [{"letter":"A","options":"写"},{"letter":"B","options":"不写"}]
         * dialogue_voice : {"priority":0,"boy_girl":{"boytext":"女：真棒，你发现了规律！","girltext":"女：你看出它们的不同点了吗？","girl":{"name":"","type":"女"},"boy":{"name":"","type":"女"}}}
         * dialogue_text : {"priority":1,"boy_girl":{"boy":"女：难吗？","girl":"男：稍微有点难，不过我能行。"}}
         * answer_rules : [{"compare":"等于","words":"19","percent":"90"}]
         * judge_answer : 125%
         * subjective : [{"answer":"这","hit_rate":"100"}]
         * word_input : 音乐
         * hsk_level : HSK1
         * hsk_type : 读后判断
         * edit_state : 3
         * keyword_rules : 田径、铁人三项、网球、体操、足球
         * international_rules : {"compare":"等于","words":"92","percent":"89"}
         * input_method : {"spell":"wénzì,yǔyán,piàn,cháng,miāo","alternative":"文字,语言,偏,长,秒"}
         * voice_text : 我喜欢快乐的歌。
         * spell : wǒ-xǐ-huān-kuài-lè-de-gē
         * judge_sign : 0
         * word_count : 7
         */

        private String issues;
        /**
         * Kept as a raw string. The class comment's example value includes a percent sign, so
         * numeric use needs parsing by the caller.
         */
        private String judge_answer;
        /**
         * A single string. The example in the class comment separates several terms with an
         * ideographic comma, and no splitting happens in this class.
         */
        private String keyword_rules;
        /**
         * The count is kept as text, such as "7" in the class comment's example. It is written
         * fourth and read fourth in the parcel sequence.
         */
        private String word_count;
        /**
         * Rule entries, each holding compare, words and percent as strings. The list is not
         * parcelled by IssuesModuleBean even though AnswerRulesBean can parcel itself.
         */
        private List<AnswerRulesBean> answer_rules;
        private List<SubjectiveBean> subjective;
        private List<ObjectivesBean> objectives;
        /**
         * Entries whose picture detail sits in a nested OptionsBean. Only each entry's letter
         * survives that entry's own parcel round trip.
         */
        private List<PictureOptionsBean> picture_options;
        private List<WordOptionsBean> word_options;
        /**
         * A non-Parcelable object. Nothing here writes it, so it is lost whenever an
         * IssuesModuleBean crosses a Parcel.
         */
        private DialogueVoiceBean dialogue_voice;
        private InputMethodBean input_method;
        /**
         * Declared after the nested objects and left out of the parcel sequence, so it is null
         * after a round trip through CREATOR.
         */
        private String judge_sign;

        /**
         * Reads issues, judge_answer, keyword_rules and word_count in that order, matching
         * writeToParcel. The fields not read here stay null.
         */
        protected IssuesModuleBean(Parcel in) {
            issues = in.readString();
            judge_answer = in.readString();
            keyword_rules = in.readString();
            word_count = in.readString();
        }

        /**
         * The static CREATOR that Parcel needs to rebuild this nested type. It delegates to the
         * protected constructor.
         */
        public static final Creator<IssuesModuleBean> CREATOR = new Creator<IssuesModuleBean>() {
            @Override
            public IssuesModuleBean createFromParcel(Parcel in) {
                return new IssuesModuleBean(in);
            }

            @Override
            public IssuesModuleBean[] newArray(int size) {
                return new IssuesModuleBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Returns the stored list directly, or null when none was set or the bean came from a
         * Parcel.
         */
        public List<AnswerRulesBean> getAnswer_rules() {
            return answer_rules;
        }

        public DialogueVoiceBean getDialogue_voice() {
            return dialogue_voice;
        }

        public InputMethodBean getInput_method() {
            return input_method;
        }

        public String getIssues() {
            return issues;
        }

        public String getJudge_answer() {
            return judge_answer;
        }

        public String getJudge_sign() {
            return judge_sign;
        }

        public String getKeyword_rules() {
            return keyword_rules;
        }

        public List<ObjectivesBean> getObjectives() {
            return objectives;
        }

        public List<PictureOptionsBean> getPicture_options() {
            return picture_options;
        }

        public List<SubjectiveBean> getSubjective() {
            return subjective;
        }

        public String getWord_count() {
            return word_count;
        }

        public List<WordOptionsBean> getWord_options() {
            return word_options;
        }

        /**
         * Accepts any list or null and keeps the reference without copying it.
         */
        public void setAnswer_rules(List<AnswerRulesBean> answer_rules) {
            this.answer_rules = answer_rules;
        }

        public void setDialogue_voice(DialogueVoiceBean dialogue_voice) {
            this.dialogue_voice = dialogue_voice;
        }

        public void setInput_method(InputMethodBean input_method) {
            this.input_method = input_method;
        }

        public void setIssues(String issues) {
            this.issues = issues;
        }

        public void setJudge_answer(String judge_answer) {
            this.judge_answer = judge_answer;
        }

        public void setJudge_sign(String judge_sign) {
            this.judge_sign = judge_sign;
        }

        public void setKeyword_rules(String keyword_rules) {
            this.keyword_rules = keyword_rules;
        }

        public void setObjectives(List<ObjectivesBean> objectives) {
            this.objectives = objectives;
        }

        public void setPicture_options(List<PictureOptionsBean> picture_options) {
            this.picture_options = picture_options;
        }

        public void setSubjective(List<SubjectiveBean> subjective) {
            this.subjective = subjective;
        }

        public void setWord_count(String word_count) {
            this.word_count = word_count;
        }

        public void setWord_options(List<WordOptionsBean> word_options) {
            this.word_options = word_options;
        }

        /**
         * Writes four strings in the order the Parcel constructor reads them. Inserting a write
         * here without a matching read there would shift every later value by one.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(issues);
            dest.writeString(judge_answer);
            dest.writeString(keyword_rules);
            dest.writeString(word_count);
        }


        /**
         * A letter paired with its option text. Both strings are parcelled, letter first, so this
         * type survives a round trip on its own, even though IssuesModuleBean never writes its
         * word_options list.
         */
        public static class WordOptionsBean implements Parcelable {
            /**
             * letter : A
             * options : 写
             */

            private String letter;
            private String options;

            /**
             * Reads letter then options, the same order writeToParcel uses.
             */
            protected WordOptionsBean(Parcel in) {
                letter = in.readString();
                options = in.readString();
            }

            public static final Creator<WordOptionsBean> CREATOR = new Creator<WordOptionsBean>() {
                @Override
                public WordOptionsBean createFromParcel(Parcel in) {
                    return new WordOptionsBean(in);
                }

                @Override
                public WordOptionsBean[] newArray(int size) {
                    return new WordOptionsBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            public String getLetter() {
                return letter;
            }

            public String getOptions() {
                return options;
            }

            public void setLetter(String letter) {
                this.letter = letter;
            }

            public void setOptions(String options) {
                this.options = options;
            }

            /**
             * Writes letter before options. Swapping the two lines without also swapping the reads
             * would put the option text into letter.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(letter);
                dest.writeString(options);
            }
        }

        /**
         * A candidate answer with a hit rate, both kept as strings. The class comment's example
         * hit rate is "100", so any percentage arithmetic needs parsing by the caller.
         */
        public static class SubjectiveBean implements Parcelable {
            /**
             * answer : 这
             * hit_rate : 100
             */

            private String answer;
            private String hit_rate;


            /**
             * Reads answer then hit_rate, matching the write order below.
             */
            protected SubjectiveBean(Parcel in) {
                answer = in.readString();
                hit_rate = in.readString();
            }

            public static final Creator<SubjectiveBean> CREATOR = new Creator<SubjectiveBean>() {
                @Override
                public SubjectiveBean createFromParcel(Parcel in) {
                    return new SubjectiveBean(in);
                }

                @Override
                public SubjectiveBean[] newArray(int size) {
                    return new SubjectiveBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            public String getAnswer() {
                return answer;
            }

            public String getHit_rate() {
                return hit_rate;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public void setHit_rate(String hit_rate) {
                this.hit_rate = hit_rate;
            }

            /**
             * Writes answer and then hit_rate. Both may be null, and null comes back as null.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(answer);
                dest.writeString(hit_rate);
            }
        }

        /**
         * Pairs an option letter with a nested OptionsBean stored in the field options2. Only
         * letter is parcelled, so options2 is null on a copy rebuilt through CREATOR.
         */
        public static class PictureOptionsBean implements Parcelable {
            /**
             * letter : A
             * options2 : {"name":"","type":"file"}
             */

            private String letter;
            /**
             * Reached through getOptions and setOptions, whose names differ from the field name.
             */
            private OptionsBean options2;

            /**
             * Reads only letter, matching writeToParcel, which writes only letter.
             */
            protected PictureOptionsBean(Parcel in) {
                letter = in.readString();
            }

            public static final Creator<PictureOptionsBean> CREATOR = new Creator<PictureOptionsBean>() {
                @Override
                public PictureOptionsBean createFromParcel(Parcel in) {
                    return new PictureOptionsBean(in);
                }

                @Override
                public PictureOptionsBean[] newArray(int size) {
                    return new PictureOptionsBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            public String getLetter() {
                return letter;
            }

            /**
             * Returns options2. It is null until setOptions is called, and it is always null on a
             * copy built from a Parcel.
             */
            public OptionsBean getOptions() {
                return options2;
            }

            public void setLetter(String letter) {
                this.letter = letter;
            }

            public void setOptions(OptionsBean options2) {
                this.options2 = options2;
            }

            /**
             * Writes letter only. Adding options2 would need a matching read in the constructor
             * and a nested-Parcelable write such as writeParcelable.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(letter);
            }

            /**
             * A name/type pair for a picture option, with both strings parcelled, name first. It
             * can be parcelled by itself even though its container does not write it.
             */
            public static class OptionsBean implements Parcelable {
                /**
                 * name :
                 * type : file
                 */

                private String name;
                private String type;


                /**
                 * Reads name then type, matching writeToParcel. A null name written by the sender
                 * is read back as null.
                 */
                protected OptionsBean(Parcel in) {
                    name = in.readString();
                    type = in.readString();
                }

                public static final Creator<OptionsBean> CREATOR = new Creator<OptionsBean>() {
                    @Override
                    public OptionsBean createFromParcel(Parcel in) {
                        return new OptionsBean(in);
                    }

                    @Override
                    public OptionsBean[] newArray(int size) {
                        return new OptionsBean[size];
                    }
                };

                @Override
                public int describeContents() {
                    return 0;
                }

                public String getName() {
                    return name;
                }

                public String getType() {
                    return type;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setType(String type) {
                    this.type = type;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(name);
                    dest.writeString(type);
                }

            }
        }

        /**
         * One scoring rule as three strings: compare, words and percent. The class comment's
         * example holds "等于", "19" and "90". Nothing here parses or checks them, so the numeric
         * meaning is left to the caller.
         */
        public static class AnswerRulesBean implements Parcelable {
            /**
             * compare : 等于
             * words : 19
             * percent : 90
             */

            private String compare;
            private String words;
            private String percent;


            /**
             * Reads compare, words and percent in that order. The getters and setters list percent
             * before words, but only the write and read order matters for the Parcel.
             */
            protected AnswerRulesBean(Parcel in) {
                compare = in.readString();
                words = in.readString();
                percent = in.readString();
            }

            public static final Creator<AnswerRulesBean> CREATOR = new Creator<AnswerRulesBean>() {
                @Override
                public AnswerRulesBean createFromParcel(Parcel in) {
                    return new AnswerRulesBean(in);
                }

                @Override
                public AnswerRulesBean[] newArray(int size) {
                    return new AnswerRulesBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            public String getCompare() {
                return compare;
            }

            public String getPercent() {
                return percent;
            }

            public String getWords() {
                return words;
            }

            public void setCompare(String compare) {
                this.compare = compare;
            }

            public void setPercent(String percent) {
                this.percent = percent;
            }

            public void setWords(String words) {
                this.words = words;
            }

            /**
             * Writes compare, words and percent. This must stay in step with the constructor
             * above, not with the order of the accessor methods.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(compare);
                dest.writeString(words);
                dest.writeString(percent);
            }
        }

        /**
         * Not Parcelable, so it has no CREATOR and cannot be written to a Parcel as it stands. In
         * the class comment's example, spell and alternative each hold five comma-joined items.
         * This class keeps them as raw strings and does no splitting or index pairing.
         */
        public static class InputMethodBean {
            /**
             * spell : wénzì,yǔyán,piàn,cháng,miāo
             * alternative : 文字,语言,偏,长,秒
             */
            private String spell;
            private String alternative;

            public String getAlternative() {
                return alternative;
            }

            public String getSpell() {
                return spell;
            }

            public void setAlternative(String alternative) {
                this.alternative = alternative;
            }

            public void setSpell(String spell) {
                this.spell = spell;
            }
        }

        /**
         * Not Parcelable. It holds an int priority, which defaults to 0 when never set, and a
         * single BoyGirlBeanX. Compare DialogueListBean, which holds a list of plain string pairs
         * and does parcel its priority.
         */
        public static class DialogueVoiceBean {
            /**
             * priority : 0
             * boy_girl : {"boytext":"女：真棒，你发现了规律！","girltext":"女：你看出它们的不同点了吗？","girl":{"name":"","type":"女"},"boy":{"name":"","type":"女"}}
             */

            private int priority;
            /**
             * A single nested object. It is null until setBoy_girl is called.
             */
            private BoyGirlBeanX boy_girl;

            public BoyGirlBeanX getBoy_girl() {
                return boy_girl;
            }

            public int getPriority() {
                return priority;
            }

            public void setBoy_girl(BoyGirlBeanX boy_girl) {
                this.boy_girl = boy_girl;
            }

            public void setPriority(int priority) {
                this.priority = priority;
            }

            /**
             * Holds two text lines plus a GirlBean and a BoyBean. This container is not
             * Parcelable, although both nested types are, so only the inner objects can cross a
             * Parcel, and only one at a time.
             */
            public static class BoyGirlBeanX {
                /**
                 * boytext : 女：真棒，你发现了规律！
                 * girltext : 女：你看出它们的不同点了吗？
                 * girl : {"name":"","type":"女"}
                 * boy : {"name":"","type":"女"}
                 */

                private String boytext;
                private String girltext;
                /**
                 * The GirlBean and BoyBean fields are separate types with the same name/type
                 * layout. A value of one cannot be assigned to the other field without conversion.
                 */
                private GirlBean girl;
                private BoyBean boy;

                public BoyBean getBoy() {
                    return boy;
                }

                public String getBoytext() {
                    return boytext;
                }

                public GirlBean getGirl() {
                    return girl;
                }

                public String getGirltext() {
                    return girltext;
                }

                public void setBoy(BoyBean boy) {
                    this.boy = boy;
                }

                public void setBoytext(String boytext) {
                    this.boytext = boytext;
                }

                public void setGirl(GirlBean girl) {
                    this.girl = girl;
                }

                public void setGirltext(String girltext) {
                    this.girltext = girltext;
                }

                /**
                 * A name/type pair. Both strings are parcelled, name first, and the layout is
                 * identical to BoyBean.
                 */
                public static class GirlBean implements Parcelable {
                    /**
                     * name :
                     * type : 女
                     */

                    private String name;
                    private String type;

                    /**
                     * Reads name then type, matching writeToParcel below.
                     */
                    protected GirlBean(Parcel in) {
                        name = in.readString();
                        type = in.readString();
                    }

                    public static final Creator<GirlBean> CREATOR = new Creator<GirlBean>() {
                        @Override
                        public GirlBean createFromParcel(Parcel in) {
                            return new GirlBean(in);
                        }

                        @Override
                        public GirlBean[] newArray(int size) {
                            return new GirlBean[size];
                        }
                    };

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getType() {
                        return type;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    /**
                     * Writes name then type. Any reordering must be copied into the constructor.
                     */
                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(name);
                        dest.writeString(type);
                    }
                }

                /**
                 * Same two-string layout and parcel order as GirlBean, kept as its own type.
                 */
                public static class BoyBean implements Parcelable {
                    /**
                     * name :
                     * type : 女
                     */

                    private String name;
                    private String type;

                    /**
                     * Reads name then type, in the same order as the writes in writeToParcel.
                     */
                    protected BoyBean(Parcel in) {
                        name = in.readString();
                        type = in.readString();
                    }

                    public static final Creator<BoyBean> CREATOR = new Creator<BoyBean>() {
                        @Override
                        public BoyBean createFromParcel(Parcel in) {
                            return new BoyBean(in);
                        }

                        @Override
                        public BoyBean[] newArray(int size) {
                            return new BoyBean[size];
                        }
                    };

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getType() {
                        return type;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(name);
                        dest.writeString(type);
                    }
                }
            }

        }

        /**
         * A letter and its option text. Here CREATOR is declared before the fields, which Java
         * allows. Only the order of writes and reads matters for parcelling, and here that is
         * letter then options.
         */
        public static class ObjectivesBean implements Parcelable {

            /**
             * Assigns fields declared further down. This compiles, because field declaration order
             * does not limit use inside a constructor.
             */
            protected ObjectivesBean(Parcel in) {
                letter = in.readString();
                options = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Spells the type out in full as IssuesModuleBean.ObjectivesBean. This names the same
             * nested class as the short forms used elsewhere, so Parcel finds it under the name
             * CREATOR as usual.
             */
            public static final Parcelable.Creator<IssuesModuleBean.ObjectivesBean> CREATOR = new Parcelable.Creator<IssuesModuleBean.ObjectivesBean>() {
                @Override
                public IssuesModuleBean.ObjectivesBean createFromParcel(Parcel in) {
                    return new IssuesModuleBean.ObjectivesBean(in);
                }

                @Override
                public IssuesModuleBean.ObjectivesBean[] newArray(int size) {
                    return new IssuesModuleBean.ObjectivesBean[size];
                }
            };

            /**
             * letter : A
             * options : 是
             */

            private String letter;
            private String options;

            public String getLetter() {
                return letter;
            }

            public String getOptions() {
                return options;
            }

            public void setLetter(String letter) {
                this.letter = letter;
            }

            public void setOptions(String options) {
                this.options = options;
            }

            /**
             * Writes letter then options, mirroring the constructor at the top of this class.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(letter);
                dest.writeString(options);
            }
        }
    }


    /**
     * A name/type pair with both strings parcelled, name first. EnglishBean and KoreanBean share
     * this layout but are distinct types, so a List<ChineseBean> cannot hold them.
     */
    public static class ChineseBean implements Parcelable {

        /**
         * name :
         * type :
         */

        private String name;
        private String type;

        /**
         * Reads name then type, in the order writeToParcel writes them.
         */
        protected ChineseBean(Parcel in) {
            name = in.readString();
            type = in.readString();
        }

        public static final Creator<ChineseBean> CREATOR = new Creator<ChineseBean>() {
            @Override
            public ChineseBean createFromParcel(Parcel in) {
                return new ChineseBean(in);
            }

            @Override
            public ChineseBean[] newArray(int size) {
                return new ChineseBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(type);
        }

    }

    /**
     * Three strings, name, type and letter, are all parcelled in that order. The getters list
     * letter first, but only the write and read sequence matters.
     */
    public static class PictureListBean implements Parcelable {
        /**
         * name :
         * type : file
         */

        private String name;
        private String type;
        private String letter;


        /**
         * Reads name, type and letter. Reading letter first would shift the values, so that a
         * written name landed in letter.
         */
        protected PictureListBean(Parcel in) {
            name = in.readString();
            type = in.readString();
            letter = in.readString();
        }

        public static final Creator<PictureListBean> CREATOR = new Creator<PictureListBean>() {
            @Override
            public PictureListBean createFromParcel(Parcel in) {
                return new PictureListBean(in);
            }

            @Override
            public PictureListBean[] newArray(int size) {
                return new PictureListBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public String getLetter() {
            return letter;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Writes name, type and letter in the order the Parcel constructor expects.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(type);
            dest.writeString(letter);
        }

    }

    /**
     * A letter paired with a word. Both are parcelled, letter first, in the same pattern as
     * WordOptionsBean.
     */
    public static class WordListBean implements Parcelable {
        /**
         * letter : A
         * word : 个
         */

        private String letter;
        private String word;


        /**
         * Reads letter then word, matching writeToParcel.
         */
        protected WordListBean(Parcel in) {
            letter = in.readString();
            word = in.readString();
        }

        public static final Creator<WordListBean> CREATOR = new Creator<WordListBean>() {
            @Override
            public WordListBean createFromParcel(Parcel in) {
                return new WordListBean(in);
            }

            @Override
            public WordListBean[] newArray(int size) {
                return new WordListBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public String getLetter() {
            return letter;
        }

        public String getWord() {
            return word;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }

        public void setWord(String word) {
            this.word = word;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(letter);
            dest.writeString(word);
        }

    }

    /**
     * Wraps a single string. Its parcel holds just that one value, and a null is restored as null.
     */
    public static class WritingsListBean implements Parcelable {
        /**
         * writings :
         */

        private String writings;


        /**
         * Reads the one string written by writeToParcel. Any second field added later would need a
         * read here after this one.
         */
        protected WritingsListBean(Parcel in) {
            writings = in.readString();
        }

        public static final Creator<WritingsListBean> CREATOR = new Creator<WritingsListBean>() {
            @Override
            public WritingsListBean createFromParcel(Parcel in) {
                return new WritingsListBean(in);
            }

            @Override
            public WritingsListBean[] newArray(int size) {
                return new WritingsListBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public String getWritings() {
            return writings;
        }

        public void setWritings(String writings) {
            this.writings = writings;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(writings);
        }


    }

    /**
     * The same name/type layout and parcel order as ChineseBean, kept as a separate type for the
     * english list.
     */
    public static class EnglishBean implements Parcelable {
        /**
         * name :
         * type :
         */

        private String name;
        private String type;


        /**
         * Reads name then type, mirroring the writes.
         */
        protected EnglishBean(Parcel in) {
            name = in.readString();
            type = in.readString();
        }

        public static final Creator<EnglishBean> CREATOR = new Creator<EnglishBean>() {
            @Override
            public EnglishBean createFromParcel(Parcel in) {
                return new EnglishBean(in);
            }

            @Override
            public EnglishBean[] newArray(int size) {
                return new EnglishBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(type);
        }

    }

    /**
     * The same name/type layout and parcel order as ChineseBean and EnglishBean, used for the
     * korean list.
     */
    public static class KoreanBean implements Parcelable {
        /**
         * name :
         * type :
         */

        private String name;
        private String type;


        /**
         * Reads name then type, in the order writeToParcel uses.
         */
        protected KoreanBean(Parcel in) {
            name = in.readString();
            type = in.readString();
        }

        public static final Creator<KoreanBean> CREATOR = new Creator<KoreanBean>() {
            @Override
            public KoreanBean createFromParcel(Parcel in) {
                return new KoreanBean(in);
            }

            @Override
            public KoreanBean[] newArray(int size) {
                return new KoreanBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(type);
        }

    }

    /**
     * An int priority plus a list of BoyGirlBean pairs. Only priority is parcelled, so boy_girl is
     * null after a round trip, while each BoyGirlBean can still parcel itself.
     */
    public static class DialogueListBean implements Parcelable {
        /**
         * priority : 0
         * boy_girl : [{"boy":"是啊，我们班开始时不会唱歌。","girl":"是啊，我们班开始时不会唱。"}]
         */

        private int priority;
        /**
         * Holds a list, unlike the single BoyGirlBeanX inside DialogueVoiceBean. The class
         * comment's example shows one entry with a boy line and a girl line.
         */
        private List<BoyGirlBean> boy_girl;


        /**
         * Uses readInt to match the writeInt below. Reading this slot as a string instead would
         * misread the data for this value and for any later reads from the same Parcel.
         */
        protected DialogueListBean(Parcel in) {
            priority = in.readInt();
        }

        public static final Creator<DialogueListBean> CREATOR = new Creator<DialogueListBean>() {
            @Override
            public DialogueListBean createFromParcel(Parcel in) {
                return new DialogueListBean(in);
            }

            @Override
            public DialogueListBean[] newArray(int size) {
                return new DialogueListBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public List<BoyGirlBean> getBoy_girl() {
            return boy_girl;
        }

        public int getPriority() {
            return priority;
        }

        public void setBoy_girl(List<BoyGirlBean> boy_girl) {
            this.boy_girl = boy_girl;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        /**
         * Writes only the int priority. For example, priority 1 is written and read back as 1, and
         * an unset priority travels as 0.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(priority);
        }

        /**
         * Two plain strings for the boy and girl lines. Both are parcelled, boy first.
         */
        public static class BoyGirlBean implements Parcelable {
            /**
             * boy : 是啊，我们班开始时不会唱歌。
             * girl : 是啊，我们班开始时不会唱。
             */

            private String boy;
            private String girl;


            /**
             * Reads boy then girl, the same order as writeToParcel.
             */
            protected BoyGirlBean(Parcel in) {
                boy = in.readString();
                girl = in.readString();
            }

            public static final Creator<BoyGirlBean> CREATOR = new Creator<BoyGirlBean>() {
                @Override
                public BoyGirlBean createFromParcel(Parcel in) {
                    return new BoyGirlBean(in);
                }

                @Override
                public BoyGirlBean[] newArray(int size) {
                    return new BoyGirlBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            public String getBoy() {
                return boy;
            }

            public String getGirl() {
                return girl;
            }

            public void setBoy(String boy) {
                this.boy = boy;
            }

            public void setGirl(String girl) {
                this.girl = girl;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(boy);
                dest.writeString(girl);
            }

        }
    }

    /**
     * A name/type pair for a voice file. The class comment's example name ends in ".m4a", and this
     * class does not check any extension. Both strings are parcelled, name first.
     */
    public static class VoiceListBean implements Parcelable {
        /**
         * name : 音频文件名.m4a
         * type : file
         */

        private String name;
        private String type;


        /**
         * Reads name then type, matching the writes below.
         */
        protected VoiceListBean(Parcel in) {
            name = in.readString();
            type = in.readString();
        }

        public static final Creator<VoiceListBean> CREATOR = new Creator<VoiceListBean>() {
            @Override
            public VoiceListBean createFromParcel(Parcel in) {
                return new VoiceListBean(in);
            }

            @Override
            public VoiceListBean[] newArray(int size) {
                return new VoiceListBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(type);
        }


    }

    /**
     * A letter paired with a sentence. Both are parcelled, letter first, in the same pattern as
     * WordListBean.
     */
    public static class SentenceListBean implements Parcelable {
        /**
         * letter : A
         * sentence : 因为他很喜欢我们学校。
         */

        private String letter;
        private String sentence;


        /**
         * Reads letter then sentence, in the order writeToParcel writes them.
         */
        protected SentenceListBean(Parcel in) {
            letter = in.readString();
            sentence = in.readString();
        }

        public static final Creator<SentenceListBean> CREATOR = new Creator<SentenceListBean>() {
            @Override
            public SentenceListBean createFromParcel(Parcel in) {
                return new SentenceListBean(in);
            }

            @Override
            public SentenceListBean[] newArray(int size) {
                return new SentenceListBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public String getLetter() {
            return letter;
        }

        public String getSentence() {
            return sentence;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }

        public void setSentence(String sentence) {
            this.sentence = sentence;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(letter);
            dest.writeString(sentence);
        }

    }

    /**
     * Three strings, lgmt_id, problemScore and userScore, all parcelled in that order. The class
     * comment's example holds "81", "100" and "0". Because the scores are text, comparing them,
     * for instance "100" against "0", needs parsing by the caller.
     */
    public static class RightWrongBean implements Parcelable {
        /**
         * lgmt_id : 81
         * problemScore : 100
         * userScore : 0
         */

        private String lgmt_id;
        private String problemScore;
        private String userScore;


        /**
         * Reads lgmt_id, problemScore and userScore in the exact order writeToParcel writes them.
         */
        protected RightWrongBean(Parcel in) {
            lgmt_id = in.readString();
            problemScore = in.readString();
            userScore = in.readString();
        }

        public static final Creator<RightWrongBean> CREATOR = new Creator<RightWrongBean>() {
            @Override
            public RightWrongBean createFromParcel(Parcel in) {
                return new RightWrongBean(in);
            }

            @Override
            public RightWrongBean[] newArray(int size) {
                return new RightWrongBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public String getLgmt_id() {
            return lgmt_id;
        }

        public String getProblemScore() {
            return problemScore;
        }

        public String getUserScore() {
            return userScore;
        }

        public void setLgmt_id(String lgmt_id) {
            this.lgmt_id = lgmt_id;
        }

        public void setProblemScore(String problemScore) {
            this.problemScore = problemScore;
        }

        public void setUserScore(String userScore) {
            this.userScore = userScore;
        }

        /**
         * Writes the three strings in constructor order. A null score is written as null and
         * restored as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(lgmt_id);
            dest.writeString(problemScore);
            dest.writeString(userScore);
        }

    }
}
