// Prints the SQL of src/main/assets/tickets.db: sample questions written for this project, text
// columns encoded by the project's own Xor.encrypt with the column name as key. Run as the README says.
import com.calronix.examgibdd2015.Xor;

import java.util.HexFormat;

/**
 * Writes to standard output an SQLite script that creates the tickets table and fills it with two
 * sets of 800 generated questions plus one version row. Each question is built from a TPL template
 * filled with a vehicle, place and action, and gets a topic list, a rule link, a rotated answer
 * order and the matching right-answer number. row turns one question into an INSERT, passing its
 * text columns through x. All inserts run inside one BEGIN/COMMIT transaction.
 */
public class GenTickets {

	static final Xor XOR = new Xor();
	/**
	 * Values of the image column for picture questions (n % 4 == 2), taken in turn by n / 4 % 8.
	 */
	static final String[] RAW = {"aaaamc", "aaafll", "aaaom", "aabmow", "aabogl", "aagdgk", "aalfgc", "aamab"};
	/**
	 * Row s gives the vehicles of the set written with ABCD 3 + s; a question uses VEH[s][n % 3]
	 * as %1$s.
	 */
	static final String[][] VEH = {{"легкового автомобиля", "мотоцикла", "мопеда"}, {"грузового автомобиля", "автобуса", "автопоезда"}};
	/**
	 * Chosen by n / 3 % 8 and filled in as %2$s, which only templates 0, 1 and 6 use.
	 */
	static final String[] PLACE = {"на перекрёстке", "в жилой зоне", "на автомагистрали", "на мосту", "в тоннеле",
			"у пешеходного перехода", "у железнодорожного переезда", "вне населённого пункта"};
	/**
	 * Chosen by n / 5 % 4 and filled in as %3$s, which only templates 0 and 1 use.
	 */
	static final String[] ACT = {"развернуться", "перестроиться", "повернуть налево", "начать движение"};
	// question (%1$s vehicle, %2$s place, %3$s action), comment, then the answers with the right one first
	static final String[][] TPL = {
		{"Разрешено ли водителю %1$s %3$s %2$s, если это создаст помеху другим участникам движения?",
			"Манёвр не должен создавать опасности и помех другим участникам движения.", "Запрещено.", "Разрешено."},
		{"Какой сигнал подаёт водитель %1$s, перед тем как %3$s %2$s?",
			"Перед манёвром подают сигнал указателем поворота соответствующего направления.",
			"Указателем поворота соответствующего направления.", "Звуковой сигнал.", "Аварийную сигнализацию.", "Никакого сигнала не требуется."},
		{"Кому должен уступить дорогу водитель %1$s, поворачивающий налево на перекрёстке равнозначных дорог?",
			"При повороте налево уступают дорогу встречным транспортным средствам, движущимся прямо или направо.",
			"Встречным транспортным средствам, движущимся прямо или направо.", "Никому.", "Только пешеходам."},
		{"Какой документ водитель %1$s обязан передать для проверки сотруднику полиции?",
			"Водитель обязан иметь при себе и передавать для проверки водительское удостоверение.",
			"Водительское удостоверение.", "Паспорт.", "Медицинскую справку.", "Трудовую книжку.", "Диплом об образовании."},
		{"Разрешена ли стоянка %1$s ближе 5 м перед пешеходным переходом?",
			"Стоянка ближе 5 м перед пешеходным переходом запрещена.", "Запрещена.", "Разрешена.", "Разрешена только днём."},
		{"С какой наибольшей скоростью может двигаться водитель %1$s в жилой зоне?",
			"В жилой зоне скорость не должна превышать 20 км/ч.", "20 км/ч.", "40 км/ч.", "50 км/ч.", "60 км/ч."},
		{"Как должен поступить водитель %1$s %2$s в ситуации, показанной на рисунке?",
			"В такой ситуации следует снизить скорость и быть готовым остановиться.",
			"Снизить скорость и быть готовым остановиться.", "Продолжить движение с прежней скоростью.", "Подать звуковой сигнал и не останавливаться."}};
	// link markers of topics 23..42 (36-38 are never a question's first topic)
	static final String[] MARK = {"{road_rule|2.5}", "{adm_code|12.9}", "{road_rule|10.1}", "{road_sign|1.1}", "{road_sign|2.1}",
			"{road_sign|3.1}", "{road_sign|4.1.1}", "{road_sign|5.19.1}", "{road_sign|6.4}", "{road_sign|7.1}", "{road_sign_plate|8.2.1}",
			"{road_marking|1.14.1}", "{road_marking|2.1}", null, null, null, "{road_rule|24.2}", "{zakon|25}", "{dopusk_list|11}", "{admission_list|7.1}"};
	/**
	 * Added as comment2 to every third question (n % 3 == 0), taken in turn by n / 3 % 4.
	 */
	static final String[] EXTRA = {"за такое нарушение наказывают по статье {adm_code|12.12}.",
			"опасное вождение, повлёкшее тяжкий вред здоровью, рассматривается по статье {ugl_code|264}.",
			"учебный автомобиль обозначают опознавательным знаком {road_o_sign|8}.",
			"табличка {road_sign_plate|8.2.1} показывает зону действия знака."};

	/**
	 * Encrypts s under key and writes the resulting bytes as an SQLite hex blob literal, so bytes
	 * 0x1f 0xa0 become X'1fa0'.
	 */
	static String x(String s, String key) {
		return "X'" + HexFormat.of().formatHex(XOR.encrypt(s, key)) + "'";
	}

	/**
	 * Values follow the column order of the CREATE TABLE in main; a must hold five entries, valid
	 * is encrypted as its decimal text, and the counter, statistics and rate columns start at 0 or
	 * ''.
	 */
	static void row(int t, int q, int abcd, String text, String[] a, String comment, String comment2, String image, int valid, String topic) {
		System.out.println("INSERT INTO tickets VALUES(" + t + "," + q + "," + abcd + "," + x(text, "text") + "," + x(a[0], "answer1") + ","
				+ x(a[1], "answer2") + "," + x(a[2], "answer3") + "," + x(a[3], "answer4") + "," + x(a[4], "answer5") + ","
				+ x(comment, "comment") + "," + x(comment2, "comment2") + "," + x(image, "image") + "," + x("" + valid, "valid")
				+ ",0,0,0,0,'" + topic + "','',0,0,0,0,0,'',0);");
	}

	public static void main(String[] args) {
		System.out.println("PRAGMA user_version=1;");
		System.out.println("CREATE TABLE `tickets` (`ticket`\t INTEGER,`question`\t INTEGER,`ABCD`\t INTEGER,`text` \t BLOB,`answer1`\t BLOB,`answer2`\t BLOB,`answer3`\t BLOB,`answer4`\t BLOB,`answer5`\t BLOB,`comment`\t BLOB,`comment2`\t BLOB,`image`\t TEXT,`valid`\t BLOB,`show_q_all`  INTEGER,`show_q_true` INTEGER,`show_t_all`  INTEGER,`show_t_true` INTEGER,`topic` TEXT,`statistics`\t TEXT,`rate`\t INTEGER,`show_q_all_cd`  INTEGER,`show_q_true_cd` INTEGER,`show_t_all_cd`  INTEGER,`show_t_true_cd` INTEGER,`statistics_cd`\t TEXT,`rate_cd`\t INTEGER,PRIMARY KEY(ticket,question,ABCD));");
		System.out.println("BEGIN;");
		for (int s = 0; s < 2; s++) {
			// 800 questions per set fill tickets 1..40 with 20 questions each, as ticket n / 20 +
			// 1 and question n % 20 + 1.
			for (int n = 0; n < 800; n++) {
				// first topic: 1..35 or 39..42 in turn, so each has about 20 questions per ABCD set
				int tp = (n + 5 * s) % 39 + 1;
				// Moves 36..39 up to 39..42 so topics 36-38 are never first; for example (n + 5s)
				// % 39 = 37 gives tp 38, then 41.
				if (tp > 35) tp += 3;
				// Topics up to 22 link to road_rule section tp (or tp + 1 from 5 on), subsection 1
				// or 2 by the parity of n: tp 4, n 3 gives {road_rule|4.2}, tp 5, n 0 gives
				// {road_rule|6.1}. Higher topics index MARK from 23, whose null entries tp never
				// reaches.
				String mark = tp <= 22 ? "{road_rule|" + (tp <= 4 ? tp : tp + 1) + "." + (1 + n % 2) + "}" : MARK[tp - 23];
				// Dash-delimited topic list: the first topic, 36 on every tenth question, 37
				// always, 38 when n % 16 == 3; n 3, s 0 gives "-4-37-38-".
				String topic = "-" + tp + "-" + (n % 10 == 0 ? "36-" : "") + "37-" + (n % 16 == 3 ? "38-" : "");
				// Every n % 4 == 2 question uses picture template 6; the rest rotate through 0..5,
				// e.g. n 5, s 0 gives (1 + 1 + 0) % 6 = 2.
				String[] tpl = TPL[n % 4 == 2 ? 6 : (n / 4 + n % 4 + s) % 6];
				// len is the answer count (the template minus question and comment) and r the
				// rotation applied to it.
				int len = tpl.length - 2, r = n % len;
				String[] a = {"", "", "", "", ""};
				// Rotates the answers left by r, leaving unused slots empty; the right answer
				// tpl[2] lands at index (len - r) % len, hence valid below: len 4, r 1 puts it at
				// index 3, valid 4.
				for (int i = 0; i < len; i++) a[i] = tpl[2 + (i + r) % len];
				// Positional arguments let each template use only the slots it names.
				String text = String.format(tpl[0], VEH[s][n % 3], PLACE[n / 3 % 8], ACT[n / 5 % 4]);
				// Image is set only for picture questions and comment2 only for every third one.
				row(n / 20 + 1, n % 20 + 1, 3 + s, text, a, "Пояснение: " + tpl[1] + " Подробнее: " + mark + ".",
						n % 3 == 0 ? "Дополнительно: " + EXTRA[n / 3 % 4] : "", n % 4 == 2 ? RAW[n / 4 % 8] : "", (len - r) % len + 1, topic);
			}
		}
		// Extra ticket 42 row in set 4 that holds the base version 2.11 as its only answer, with
		// topic "ver.2.11".
		row(42, 1, 4, "Версия базы вопросов", new String[] {"2.11", "", "", "", ""}, "Служебная запись.", "", "", 1, "ver.2.11");
		System.out.println("COMMIT;");
	}
}
