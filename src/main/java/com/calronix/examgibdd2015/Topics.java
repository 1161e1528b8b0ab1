/*
 * Maps a topic number to its display title, reading the saved category so that two entries can
 * change with it. The number is kept as given, and the title goes to topic; each row of the topic
 * list is built from one such object. The "cat" preference is read once, in the constructor, so a
 * later category change reaches only objects created after it.
 */
package com.calronix.examgibdd2015;

import android.content.Context;
import android.content.SharedPreferences;

// Тема вопросов: номер и название
public class Topics {
	/**
	 * Stays null when the number has no case below, or for 38 and 39 when the category is outside
	 * 1 to 4.
	 */
	public String topic;
	public int number;
	/**
	 * Same preferences file name that the list adapter reads, so both see the same "cat" value.
	 */
	public static final String APP_PREFERENCES = "settings";
		
	private SharedPreferences prefs;
	
	public Topics (Context context, int tnumber) {
		prefs = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
		
		// Defaults to category 1 when nothing is saved, so 38 and 39 then get their category-1
		// titles.
		int cat = 1;
		if (prefs.contains("cat")) {
			cat = prefs.getInt("cat", 1);
		}
		
		number = tnumber;
		
		// Case numbers are positions in the topic list, not the clause numbers inside the titles:
		// from case 5 to case 22 the clause is one above the case, e.g. case 5 carries clause 6.
		switch(number) {
		case 1:
			topic = "п.1 Общие положения";
			break;
		case 2:
			topic = "п.2 Общие обязанности водителей";
			break;
		case 3:
			topic = "п.3 Применение специальных сигналов";
			break;
		case 4:
			topic = "п.4 Обязанности пешеходов";
			break;
		case 5:
			topic = "п.6 Сигналы светофора и регулировщика";
			break;
		case 6:
			topic = "п.7 Применение аварийной сигнализации и знака аварийной остановки";
			break;
		case 7:
			topic = "п.8 Начало движения, маневрирование";
			break;
		case 8:
			topic = "п.9 Расположение ТС на проезжей части";
			break;
		case 9:
			topic = "п.10 Скорость движения";
			break;
		case 10:
			topic = "п.11 Обгон, опережение, встречный разъезд";
			break;
		case 11:
			topic = "п.12 Остановка и стоянка";
			break;
		case 12:
			topic = "п.13 Проезд перекрестков";
			break;
		case 13:
			topic = "п.14 Пешеходные переходы и места остановки маршрутных ТС";
			break;
		case 14:
			topic = "п.15 Движение через ж/д пути";
			break;
		case 15:
			topic = "п.16 Движение по автомагистралям";
			break;
		case 16:
			topic = "п.17 Движение в жилых зонах";
			break;
		case 17:
			topic = "п.18 Приоритет маршрутных ТС";
			break;
		case 18:
			topic = "п.19 Пользование внешними световыми приборами и звуковыми сигналами";
			break;
		case 19:
			topic = "п.20 Буксировка механических ТС";
			break;
		case 20:
			topic = "п.21 Учебная езда";
			break;
		case 21:
			topic = "п.22 Перевозка людей";
			break;
		case 22:
			topic = "п.23 Перевозка грузов";
			break;
		case 23:
			topic = "Медицина";
			break;
		case 24:
			topic = "Административная ответственность";
			break;
		case 25:
			topic = "Основы безопасности";
			break;
		case 26:
			topic = "1.Предупреждающие знаки";
			break;
		case 27:
			topic = "2.Знаки приоритета";
			break;
		case 28:
			topic = "3.Запрещающие знаки";
			break;
		case 29:
			topic = "4.Предписывающие знаки";
			break;
		case 30:
			topic = "5.Знаки особых предписаний";
			break;
		case 31:
			topic = "6. Информационные знаки";
			break;
		case 32:
			topic = "7. Знаки сервиса";
			break;
		case 33:
			topic = "8. Знаки дополнительной информации (таблички)";
			break;
		case 34:
			topic = "1. Горизонтальная разметка";
			break;
		case 35:
			topic = "2. Вертикальная разметка";
			break;
		case 36:
			topic = "100 самых сложных вопросов";
			break;
		case 37:
			topic = "Марафон, 800 вопросов подряд";
			break;
		case 38:
			// Categories 1 and 2 share the first title and 3 and 4 the second; for example
			// category 3 with number 38 takes the second line's title.
			if (cat == 1 || cat == 2) {topic = "Изменения от 1 июля 2015";}
			if (cat == 3 || cat == 4) {topic = "Новые вопросы в билетах от 01.09.2016 г.";}
			break;
		case 39:
			// The pairing differs from case 38: here categories 1 and 3 share the first title, 2
			// and 4 the second.
			if (cat == 1 || cat == 3) {topic = "п.24 Дополнительные требования к движению велосипедистов и водителей мопедов";}
			if (cat == 2 || cat == 4) {topic = "Вопросы, не встречающиеся в категории ABM(A1B1)";}
			break;
		case 40:
			topic = "Вопросы с изменениями от 04.04.2017 г.";
			break;
		case 41:
			topic = "Вопросы с изменениями от 12.07.2017 г.";
			break;
		case 42:
			topic = "Вопросы с изменениями от 08.11.2017 г.";
			break;							
		}
	}

}
