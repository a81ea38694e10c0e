/*
 * Holds the fixed data that the submarine game's other classes read: tuning numbers, status and
 * action codes, enemy ratio tables, screen metrics, and the layout of the hexagon button board.
 * Each board cell is a two-character code. The first character is a tier from 1 to B. The second
 * is a position from 1 to 9, and tiers 2, 4, 6, 8 and A also have a tenth position, A, which gives
 * 104 cells in all. hexButtonMap turns a pressed view ID into a cell code, and nearButtonMap turns
 * a cell code into the codes of the cells next to it. The four color arrays split those same 104
 * codes into groups: even tiers at odd positions, even tiers at even positions, odd tiers at odd
 * positions, and odd tiers at even positions, with 25, 25, 30 and 24 codes. Every member is
 * static, so callers read it through the class name without an instance.
 */
package jp.melvono.jyo_ta.SubmarineAttack;

import java.util.HashMap;

/**
 * TARGET_VOLUME is public, and every other member is protected, which limits them to classes in
 * this package and to subclasses.
 */
public class ConstParam {
    public static final int TARGET_VOLUME = 20; //難易度（音量）調整

    /**
     * This is a board cell code, tier 6 position 8, and it appears as a key in nearButtonMap and
     * as a value in hexButtonMap, so it can be used directly as a starting cell.
     */
    protected static final String FIRSTS_POSITION = "68";                          //初期位置（画面X、Y軸指定）
    protected static final int DECOY_CNT = 3;                         //デコイ保有数（最大）
    protected static final int MYACTION_CNT = 2;                      //自艦アクション数（最大）
    /**
     * These names select where data is kept, so if either one changes, data stored under the old
     * name is no longer found under the new one.
     */
    protected static final String SAVEFILE_NAME = "submarine_save";                //保存ファイル名
    protected static final String SUBMARINE_DB = "submarine_db";                //DB名
    /**
     * There are five story button numbers, 1 to 5, and each shares its number with one of the
     * STORY_n_SCENARIO file names at the end of the class.
     */
    protected static final int STORY_1_BUTTON = 1;                             //ストーリボタン１
    protected static final int STORY_2_BUTTON = 2;                             //ストーリボタン２
    protected static final int STORY_3_BUTTON = 3;                             //ストーリボタン３
    protected static final int STORY_4_BUTTON = 4;                             //ストーリボタン４
    protected static final int STORY_5_BUTTON = 5;                             //ストーリボタン５

    //ステータス
    protected static final String STATUS_NON = "00";                   //不明
    /**
     * Status codes are Strings, not ints, so they must be compared with equals rather than ==. The
     * unknown code "00" keeps the same two-character form as the other sub-codes.
     */
    protected static final String STATUS_MYSELF = "10";                //自艦
    /**
     * The one-character codes 2, 4 and 5 are the first character of their two-character sub-codes,
     * which are 21 to 27, 41 to 42, and 50 to 52. A startsWith test against the major code
     * therefore matches the whole group: "23".startsWith(STATUS_ENEMY) is true, while
     * "10".startsWith(STATUS_ENEMY) is false.
     */
    protected static final String STATUS_ENEMY = "2";                  //敵艦（大分類）
    /**
     * There are seven enemy sub-codes, the same count as each of the N_, A_ and D_ table families
     * further down.
     */
    protected static final String STATUS_ENEMY1 = "21";                //敵艦（中分類１）
    protected static final String STATUS_ENEMY2 = "22";                //敵艦（中分類２）
    protected static final String STATUS_ENEMY3 = "23";                //敵艦（中分類３）
    protected static final String STATUS_ENEMY4 = "24";                //敵艦（中分類４）
    protected static final String STATUS_ENEMY5 = "25";                //敵艦（中分類５）
    protected static final String STATUS_ENEMY6 = "26";                //敵艦（中分類６）
    protected static final String STATUS_ENEMY7 = "27";                //敵艦（中分類７）
    protected static final String STATUS_DECOY = "4";                  //ダミー（大分類）
    protected static final String STATUS_DECOY1 = "41";                //ダミー（中分類１、DECOY攻撃時）
    protected static final String STATUS_DECOY2 = "42";                //ダミー（中分類２、ATTACK攻撃時）
    protected static final String STATUS_UZU = "5";                    //渦潮（大分類）
    /**
     * "50" marks the case with none, yet it still starts with STATUS_UZU. A prefix test on "5"
     * alone therefore matches it together with 51 and 52, so telling the three apart needs the
     * full two-character code.
     */
    protected static final String STATUS_UZU0 = "50";                  //渦潮（中分類０、渦潮なし）
    protected static final String STATUS_UZU1 = "51";                  //渦潮（中分類１、渦潮あり未使用）
    protected static final String STATUS_UZU2 = "52";                  //渦潮（中分類２、渦潮あり使用済み）

    //アクション
    protected static final int ACTION_SEARCH = 1;                      //索敵
    /**
     * With ACTION_SEARCH = 1 above, the action codes run from 1 to 4 with no zero, so an int field
     * left at its default of 0 matches no action.
     */
    protected static final int ACTION_DECOY = 2;                       //潜航避難
    protected static final int ACTION_ATTACK = 3;                      //攻撃
    protected static final int ACTION_MOVE = 4;                        //移動

    //敵艦の比率テーブル（各配列の合計は100）
    protected static final int[] N_ENEMY1 = {20, 30, 20, 30};
    /**
     * Each table holds four ints. Changing one entry means adjusting another to keep the total at
     * 100. For example, N_ENEMY2 is 25 + 40 + 10 + 25 = 100, and N_ENEMY4 gives 50 of the 100 to
     * its first entry.
     */
    protected static final int[] N_ENEMY2 = {25, 40, 10, 25};
    protected static final int[] N_ENEMY3 = {30, 20, 20, 30};
    protected static final int[] N_ENEMY4 = {50, 15, 10, 25};
    protected static final int[] N_ENEMY5 = {30, 20, 15, 35};
    protected static final int[] N_ENEMY6 = {35, 15, 15, 35};
    protected static final int[] N_ENEMY7 = {40, 10, 10, 40};
    /**
     * From A_ENEMY1 to A_ENEMY7 the third entry rises from 30 to 60, and the first, second and
     * fourth entries shrink to keep the total at 100. For example, A_ENEMY7 is 20 + 10 + 60 + 10.
     */
    protected static final int[] A_ENEMY1 = {30, 20, 30, 20};
    protected static final int[] A_ENEMY2 = {25, 20, 35, 20};
    protected static final int[] A_ENEMY3 = {30, 20, 40, 10};
    protected static final int[] A_ENEMY4 = {30, 15, 45, 10};
    protected static final int[] A_ENEMY5 = {30, 10, 50, 10};
    protected static final int[] A_ENEMY6 = {25, 10, 55, 10};
    protected static final int[] A_ENEMY7 = {20, 10, 60, 10};
    /**
     * All seven D_ tables hold the same four values, 10, 20, 10 and 60, so the fourth entry takes
     * 60 of the 100 whichever table is chosen.
     */
    protected static final int[] D_ENEMY1 = {10, 20, 10, 60};
    protected static final int[] D_ENEMY2 = {10, 20, 10, 60};
    protected static final int[] D_ENEMY3 = {10, 20, 10, 60};
    protected static final int[] D_ENEMY4 = {10, 20, 10, 60};
    protected static final int[] D_ENEMY5 = {10, 20, 10, 60};
    protected static final int[] D_ENEMY6 = {10, 20, 10, 60};
    protected static final int[] D_ENEMY7 = {10, 20, 10, 60};

    //DPI
    protected static final int SCALE_DENCITY = 3;                      //画面密度倍率
    /**
     * Dividing these two sizes by SCALE_DENCITY gives 1080 / 3 = 360 across and 1920 / 3 = 640
     * down.
     */
    protected static final int SCREEN_WIDTH = 1080;                    //画面横幅
    protected static final int SCREEN_HEIGHT = 1920;                   //画面縦幅

    //スコア段階
    protected static final int SCORE_LEVEL_MIN = 1;                    //スコアレベル最低値
    /**
     * The range is inclusive at both ends, so there are ten levels from SCORE_LEVEL_MIN to
     * SCORE_LEVEL_MAX.
     */
    protected static final int SCORE_LEVEL_MAX = 10;                   //スコアレベル最高値

    //　Constant
    //敵艦略名称
    protected static final String[] enemy_name = {"Holland", "Oscar", "Alligator", "Barracuda", "Argonaut", "Narwhal", "Dolphin", "Cachalot", "Porpoise", "Seawolf"};
    //　ヘキサゴンボタン
    protected static final String[] hex_btn = {"11", "21", "31", "41", "51", "61", "71", "81", "91", "A1", "B1",
            "12", "22", "32", "42", "52", "62", "72", "82", "92", "A2", "B2",
            "13", "23", "33", "43", "53", "63", "73", "83", "93", "A3", "B3",
            "14", "24", "34", "44", "54", "64", "74", "84", "94", "A4", "B4",
            "15", "25", "35", "45", "55", "65", "75", "85", "95", "A5", "B5",
            "16", "26", "36", "46", "56", "66", "76", "86", "96", "A6", "B6",
            "17", "27", "37", "47", "57", "67", "77", "87", "97", "A7", "B7",
            "18", "28", "38", "48", "58", "68", "78", "88", "98", "A8", "B8",
            "19", "29", "39", "49", "59", "69", "79", "89", "99", "A9", "B9",
            "2A", "4A", "6A", "8A", "AA"
    };

    /**
     * The map is a raw HashMap, so get returns Object and the caller must cast the result to
     * String[]. A code that is not a key, such as one outside the 104 board cells, returns null.
     * Adjacency is symmetric: whenever a lists b, b also lists a, so any edit has to be made on
     * both entries.
     */
    protected static final HashMap nearButtonMap = new HashMap() {{
        //一段目
        put("11", new String[]{"12", "21", "22"});
        // Tier 1 has no tier before it, so its cells list fewer neighbors. Here 12 gets only 11
        // and 13 beside it, plus 22 and 23 from tier 2, while the corner 11 lists just three
        // cells.
        put("12", new String[]{"11", "13", "22", "23"});
        put("13", new String[]{"12", "14", "23", "24"});
        put("14", new String[]{"13", "15", "24", "25"});
        put("15", new String[]{"14", "16", "25", "26"});
        put("16", new String[]{"15", "17", "26", "27"});
        put("17", new String[]{"16", "18", "27", "28"});
        put("18", new String[]{"17", "19", "28", "29"});
        put("19", new String[]{"18", "29", "2A"});
        //二段目
        put("21", new String[]{"11", "22", "31"});
        // On even tiers the neighbors in the tiers on either side sit at the same position and one
        // position lower. For 22 that gives 11 and 12 from tier 1, 21 and 23 beside it, and 31 and
        // 32 from tier 3, six cells in all.
        put("22", new String[]{"11", "12", "21", "23", "31", "32"});
        put("23", new String[]{"12", "13", "22", "24", "32", "33"});
        put("24", new String[]{"13", "14", "23", "25", "33", "34"});
        put("25", new String[]{"14", "15", "24", "26", "34", "35"});
        put("26", new String[]{"15", "16", "25", "27", "35", "36"});
        put("27", new String[]{"16", "17", "26", "28", "36", "37"});
        put("28", new String[]{"17", "18", "27", "29", "37", "38"});
        put("29", new String[]{"18", "19", "28", "2A", "38", "39"});
        // The tenth cell 2A has only three neighbors, 19, 29 and 39, because it has no cell after
        // it in its own tier.
        put("2A", new String[]{"19", "29", "39"});
        //三段目
        put("31", new String[]{"21", "22", "32", "41", "42"});
        // On odd tiers the shift goes the other way, to the same position and one position higher.
        // For 32 that gives 22 and 23, then 31 and 33, then 42 and 43.
        put("32", new String[]{"22", "23", "31", "33", "42", "43"});
        put("33", new String[]{"23", "24", "32", "34", "43", "44"});
        put("34", new String[]{"24", "25", "33", "35", "44", "45"});
        put("35", new String[]{"25", "26", "34", "36", "45", "46"});
        put("36", new String[]{"26", "27", "35", "37", "46", "47"});
        put("37", new String[]{"27", "28", "36", "38", "47", "48"});
        put("38", new String[]{"28", "29", "37", "39", "48", "49"});
        // The ninth cell of a middle odd tier has five neighbors. 39 reaches the tenth cells 2A
        // and 4A in place of a missing 3A, and the first cell 31 likewise lists five.
        put("39", new String[]{"29", "2A", "38", "49", "4A"});
        //四段目
        put("41", new String[]{"31", "42", "51"});
        put("42", new String[]{"31", "32", "41", "43", "51", "52"});
        put("43", new String[]{"32", "33", "42", "44", "52", "53"});
        put("44", new String[]{"33", "34", "43", "45", "53", "54"});
        put("45", new String[]{"34", "35", "44", "46", "54", "55"});
        put("46", new String[]{"35", "36", "45", "47", "55", "56"});
        put("47", new String[]{"36", "37", "46", "48", "56", "57"});
        put("48", new String[]{"37", "38", "47", "49", "57", "58"});
        put("49", new String[]{"38", "39", "48", "4A", "58", "59"});
        put("4A", new String[]{"39", "49", "59"});
        //五段目
        put("51", new String[]{"41", "42", "52", "61", "62"});
        put("52", new String[]{"42", "43", "51", "53", "62", "63"});
        put("53", new String[]{"43", "44", "52", "54", "63", "64"});
        put("54", new String[]{"44", "45", "53", "55", "64", "65"});
        put("55", new String[]{"45", "46", "54", "56", "65", "66"});
        put("56", new String[]{"46", "47", "55", "57", "66", "67"});
        put("57", new String[]{"47", "48", "56", "58", "67", "68"});
        put("58", new String[]{"48", "49", "57", "59", "68", "69"});
        put("59", new String[]{"49", "4A", "58", "69", "6A"});
        //六段目
        put("61", new String[]{"51", "62", "71"});
        put("62", new String[]{"51", "52", "61", "63", "71", "72"});
        put("63", new String[]{"52", "53", "62", "64", "72", "73"});
        put("64", new String[]{"53", "54", "63", "65", "73", "74"});
        put("65", new String[]{"54", "55", "64", "66", "74", "75"});
        put("66", new String[]{"55", "56", "65", "67", "75", "76"});
        put("67", new String[]{"56", "57", "66", "68", "76", "77"});
        put("68", new String[]{"57", "58", "67", "69", "77", "78"});
        put("69", new String[]{"58", "59", "68", "6A", "78", "79"});
        put("6A", new String[]{"59", "69", "79"});
        //七段目
        put("71", new String[]{"61", "62", "72", "81", "82"});
        put("72", new String[]{"62", "63", "71", "73", "82", "83"});
        put("73", new String[]{"63", "64", "72", "74", "83", "84"});
        put("74", new String[]{"64", "65", "73", "75", "84", "85"});
        put("75", new String[]{"65", "66", "74", "76", "85", "86"});
        put("76", new String[]{"66", "67", "75", "77", "86", "87"});
        put("77", new String[]{"67", "68", "76", "78", "87", "88"});
        put("78", new String[]{"68", "69", "77", "79", "88", "89"});
        put("79", new String[]{"69", "6A", "78", "89", "8A"});
        //八段目
        put("81", new String[]{"71", "82", "91"});
        put("82", new String[]{"71", "72", "81", "83", "91", "92"});
        put("83", new String[]{"72", "73", "82", "84", "92", "93"});
        put("84", new String[]{"73", "74", "83", "85", "93", "94"});
        put("85", new String[]{"74", "75", "84", "86", "94", "95"});
        put("86", new String[]{"75", "76", "85", "87", "95", "96"});
        put("87", new String[]{"76", "77", "86", "88", "96", "97"});
        put("88", new String[]{"77", "78", "87", "89", "97", "98"});
        put("89", new String[]{"78", "79", "88", "8A", "98", "99"});
        put("8A", new String[]{"79", "89", "99"});
        //九段目
        put("91", new String[]{"81", "82", "92", "A1", "A2"});
        put("92", new String[]{"82", "83", "91", "93", "A2", "A3"});
        put("93", new String[]{"83", "84", "92", "94", "A3", "A4"});
        put("94", new String[]{"84", "85", "93", "95", "A4", "A5"});
        put("95", new String[]{"85", "86", "94", "96", "A5", "A6"});
        put("96", new String[]{"86", "87", "95", "97", "A6", "A7"});
        put("97", new String[]{"87", "88", "96", "98", "A7", "A8"});
        put("98", new String[]{"88", "89", "97", "99", "A8", "A9"});
        put("99", new String[]{"89", "8A", "98", "A9", "AA"});
        //十段目
        put("A1", new String[]{"91", "A2", "B1"});
        put("A2", new String[]{"91", "92", "A1", "A3", "B1", "B2"});
        put("A3", new String[]{"92", "93", "A2", "A4", "B2", "B3"});
        put("A4", new String[]{"93", "94", "A3", "A5", "B3", "B4"});
        put("A5", new String[]{"94", "95", "A4", "A6", "B4", "B5"});
        put("A6", new String[]{"95", "96", "A5", "A7", "B5", "B6"});
        put("A7", new String[]{"96", "97", "A6", "A8", "B6", "B7"});
        put("A8", new String[]{"97", "98", "A7", "A9", "B7", "B8"});
        put("A9", new String[]{"98", "99", "A8", "AA", "B8", "B9"});
        put("AA", new String[]{"99", "A9", "B9"});
        //十一段目
        put("B1", new String[]{"B2", "A1", "A2"});
        // Tier B lists cells in its own tier before cells in tier A, unlike the earlier tiers, so
        // code that walks a neighbor array cannot rely on any order within it.
        put("B2", new String[]{"B1", "B3", "A2", "A3"});
        put("B3", new String[]{"B2", "B4", "A3", "A4"});
        put("B4", new String[]{"B3", "B5", "A4", "A5"});
        put("B5", new String[]{"B4", "B6", "A5", "A6"});
        put("B6", new String[]{"B5", "B7", "A6", "A7"});
        put("B7", new String[]{"B6", "B8", "A7", "A8"});
        put("B8", new String[]{"B7", "B9", "A8", "A9"});
        put("B9", new String[]{"B8", "A9", "AA"});
    }};
    //　ヘキサゴンボタン（第1色グループ）：25
    protected static final String[] color1_btn = {"21", "41", "61", "81", "A1",
            "23", "43", "63", "83", "A3",
            "25", "45", "65", "85", "A5",
            "27", "47", "67", "87", "A7",
            "29", "49", "69", "89", "A9"
    };

    //　ヘキサゴンボタン（第2色グループ）：25
    protected static final String[] color2_btn = {"22", "42", "62", "82", "A2",
            "24", "44", "64", "84", "A4",
            "26", "46", "66", "86", "A6",
            "28", "48", "68", "88", "A8",
            "2A", "4A", "6A", "8A", "AA"
    };

    //　ヘキサゴンボタン（第3色グループ）：30
    protected static final String[] color3_btn = {"11", "31", "51", "71", "91", "B1",
            "13", "33", "53", "73", "93", "B3",
            "15", "35", "55", "75", "95", "B5",
            "17", "37", "57", "77", "97", "B7",
            "19", "39", "59", "79", "99", "B9"
    };

    //　ヘキサゴンボタン（第4色グループ）：24
    protected static final String[] color4_btn = {"12", "32", "52", "72", "92", "B2",
            "14", "34", "54", "74", "94", "B4",
            "16", "36", "56", "76", "96", "B6",
            "18", "38", "58", "78", "98", "B8"
    };

    //　ヘキサゴンボタン（空間ブロック第1グループ）：10
    protected static final String[] space1_view = {"11", "12", "13", "14",
            "15", "16", "17", "18",
            "19", "1A"
    };

    //　ヘキサゴンボタン（空間ブロック第2グループ）：85
    protected static final String[] space2_view = {"21", "41", "61", "81", "A1",
            "22", "42", "62", "82", "A2",
            "23", "43", "63", "83", "A3",
            "24", "44", "64", "84", "A4",
            "25", "45", "65", "85", "A5",
            "26", "46", "66", "86", "A6",
            "27", "47", "67", "87", "A7",
            "28", "48", "68", "88", "A8",
            "29", "49", "69", "89", "A9",
            "31", "51", "71", "91", "32",
            "52", "72", "92", "33", "53",
            "73", "93", "34", "54", "74",
            "94", "35", "55", "75", "95",
            "36", "56", "76", "96", "37",
            "57", "77", "97", "38", "58",
            "78", "98", "39", "59", "79",
            "99", "3A", "5A", "7A", "9A"
    };

    //　ヘキサゴンボタン（ID⇔R-Id）
    protected static final HashMap hexButtonMap = new HashMap() {{
        // Keys are the int view IDs from the generated Android R class, boxed to Integer, and
        // values are cell codes. The map has 104 entries, one for each board cell. Because the map
        // is raw, get(view.getId()) returns Object and must be cast to String, and the ID of any
        // view outside the board returns null.
        put(R.id.hex_button11, "11");
        put(R.id.hex_button12, "12");
        put(R.id.hex_button13, "13");
        put(R.id.hex_button14, "14");
        put(R.id.hex_button15, "15");
        put(R.id.hex_button16, "16");
        put(R.id.hex_button17, "17");
        put(R.id.hex_button18, "18");
        put(R.id.hex_button19, "19");
        put(R.id.hex_button21, "21");
        put(R.id.hex_button22, "22");
        put(R.id.hex_button23, "23");
        put(R.id.hex_button24, "24");
        put(R.id.hex_button25, "25");
        put(R.id.hex_button26, "26");
        put(R.id.hex_button27, "27");
        put(R.id.hex_button28, "28");
        put(R.id.hex_button29, "29");
        // In this map each tenth-position code such as 2A sits with its own tier, whereas hex_btn
        // places the five A positions after every other code.
        put(R.id.hex_button2A, "2A");
        put(R.id.hex_button31, "31");
        put(R.id.hex_button32, "32");
        put(R.id.hex_button33, "33");
        put(R.id.hex_button34, "34");
        put(R.id.hex_button35, "35");
        put(R.id.hex_button36, "36");
        put(R.id.hex_button37, "37");
        put(R.id.hex_button38, "38");
        put(R.id.hex_button39, "39");
        put(R.id.hex_button41, "41");
        put(R.id.hex_button42, "42");
        put(R.id.hex_button43, "43");
        put(R.id.hex_button44, "44");
        put(R.id.hex_button45, "45");
        put(R.id.hex_button46, "46");
        put(R.id.hex_button47, "47");
        put(R.id.hex_button48, "48");
        put(R.id.hex_button49, "49");
        put(R.id.hex_button4A, "4A");
        put(R.id.hex_button51, "51");
        put(R.id.hex_button52, "52");
        put(R.id.hex_button53, "53");
        put(R.id.hex_button54, "54");
        put(R.id.hex_button55, "55");
        put(R.id.hex_button56, "56");
        put(R.id.hex_button57, "57");
        put(R.id.hex_button58, "58");
        put(R.id.hex_button59, "59");
        put(R.id.hex_button61, "61");
        put(R.id.hex_button62, "62");
        put(R.id.hex_button63, "63");
        put(R.id.hex_button64, "64");
        put(R.id.hex_button65, "65");
        put(R.id.hex_button66, "66");
        put(R.id.hex_button67, "67");
        put(R.id.hex_button68, "68");
        put(R.id.hex_button69, "69");
        put(R.id.hex_button6A, "6A");
        put(R.id.hex_button71, "71");
        put(R.id.hex_button72, "72");
        put(R.id.hex_button73, "73");
        put(R.id.hex_button74, "74");
        put(R.id.hex_button75, "75");
        put(R.id.hex_button76, "76");
        put(R.id.hex_button77, "77");
        put(R.id.hex_button78, "78");
        put(R.id.hex_button79, "79");
        put(R.id.hex_button81, "81");
        put(R.id.hex_button82, "82");
        put(R.id.hex_button83, "83");
        put(R.id.hex_button84, "84");
        put(R.id.hex_button85, "85");
        put(R.id.hex_button86, "86");
        put(R.id.hex_button87, "87");
        put(R.id.hex_button88, "88");
        put(R.id.hex_button89, "89");
        put(R.id.hex_button8A, "8A");
        put(R.id.hex_button91, "91");
        put(R.id.hex_button92, "92");
        put(R.id.hex_button93, "93");
        put(R.id.hex_button94, "94");
        put(R.id.hex_button95, "95");
        put(R.id.hex_button96, "96");
        put(R.id.hex_button97, "97");
        put(R.id.hex_button98, "98");
        put(R.id.hex_button99, "99");
        put(R.id.hex_buttonA1, "A1");
        put(R.id.hex_buttonA2, "A2");
        put(R.id.hex_buttonA3, "A3");
        put(R.id.hex_buttonA4, "A4");
        put(R.id.hex_buttonA5, "A5");
        put(R.id.hex_buttonA6, "A6");
        put(R.id.hex_buttonA7, "A7");
        put(R.id.hex_buttonA8, "A8");
        put(R.id.hex_buttonA9, "A9");
        put(R.id.hex_buttonAA, "AA");
        put(R.id.hex_buttonB1, "B1");
        put(R.id.hex_buttonB2, "B2");
        put(R.id.hex_buttonB3, "B3");
        put(R.id.hex_buttonB4, "B4");
        put(R.id.hex_buttonB5, "B5");
        put(R.id.hex_buttonB6, "B6");
        put(R.id.hex_buttonB7, "B7");
        put(R.id.hex_buttonB8, "B8");
        // The board data is split across several tables. Adding or removing a cell means changing
        // this map, hex_btn, both sides of nearButtonMap, and one color group together, so that a
        // code found in one table is found in all of them.
        put(R.id.hex_buttonB9, "B9");
    }};

    //色辞書
    protected static final String[] COLORS = {
            "red", "hotpink", "purple", "moccasin", "navajowhite", "peachpuff", "mistyrose", "lightsteelblue", "steelblue",
            "royalblue", "midnightblue", "navy", "darkblue", "mediumblue", "blue", "dodgerblue", "cornflowerblue",
            "deepskyblue", "lightskyblue", "skyblue", "lightblue", "powderblue", "paleturquoise", "cyan", "aqua", "turquoise",
            "mediumturquoise", "darkturquoise", "lightseagreen", "cadetblue", "darkcyan", "teal", "darkslategray",
            "darkgreen", "green", "forestgreen", "seagreen", "mediumseagreen", "mediumaquamarine", "darkseagreen", "aquamarine",
            "palegreen", "lightgreen", "springgreen", "mediumspringgreen", "lawngreen", "chartreuse", "greenyellow", "lime",
            "limegreen", "yellowgreen", "darkolivegreen", "olivedrab", "olive", "darkkhaki", "wheat", "tan", "khaki", "yellow",
            "gold", "orange", "sandybrown", "darkorange", "goldenrod", "peru", "darkgoldenrod", "chocolate", "sienna",
            "saddlebrown", "maroon", "darkred", "brown", "firebrick", "indianred", "rosybrown", "darksalmon", "lightcoral",
            "salmon", "lightsalmon", "coral", "tomato", "orangered", "crimson", "mediumvioletred", "deeppink", "palevioletred",
            "pink", "lightpink", "thistle", "magenta", "fuchsia", "violet", "plum", "orchid", "mediumorchid", "darkorchid",
            "darkviolet", "darkmagenta", "indigo", "darkslateblue", "blueviolet", "mediumpurple", "slateblue", "mediumslateblue"
    };

    //Configファイルパラメータ
    protected static final String STORY_1_SCENARIO = "kouban_scenario1.csv";
    /**
     * With STORY_1_SCENARIO above, these give five CSV file names whose numbers match
     * STORY_1_BUTTON through STORY_5_BUTTON.
     */
    protected static final String STORY_2_SCENARIO = "kouban_scenario2.csv";
    protected static final String STORY_3_SCENARIO = "kouban_scenario3.csv";
    protected static final String STORY_4_SCENARIO = "kouban_scenario4.csv";
    protected static final String STORY_5_SCENARIO = "kouban_scenario5.csv";
}
