/*
 * Holds the Room schema migrations for database versions 1 through 6; each one is a Migration
 * whose migrate body rewrites rows in place with raw SQL. The steps 1→2, 2→3 and 4→5 are static
 * fields with fixed statement lists. The steps 3→4 and 5→6 come from factory methods that take a
 * Context and an asset path. Step 3→4 is the only one that drops tables: it calls dropAllTables,
 * prunes favourite and history rows, then replays an SQL script from assets through runSqlScript.
 * Every statement runs on the SupportSQLiteDatabase that Room passes in, and any failure leaves
 * migrate as an exception.
 */
package ru.talnefen.metro.database;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Locale;

import timber.log.Timber;

/**
 * Has no instance state; the migrations and wrappers are static and package-visible, and the
 * parsing and dropping helpers stay private behind them.
 */
public class MigrationApp {
	
	/**
	 * Добавление новых станций
	 */
	static Migration migration1To2 = new Migration(1, 2) {
		@Override
		public void migrate(@NonNull SupportSQLiteDatabase database) {
			// Each INSERT lists no columns, so its six values must match the columns of
			// RELATION_SCHEME_IDS in declared order. The new text ids '618' to '629' are the ones
			// the UPDATEs below point five existing STATION_ID rows at.
			database.execSQL("INSERT INTO 'RELATION_SCHEME_IDS' VALUES (446,'618',474,'Новаторская',79214,41015);");
			database.execSQL("INSERT INTO 'RELATION_SCHEME_IDS' VALUES (447,'619',475,'Университет_дружбы_народов',13609,-24488);");
			database.execSQL("INSERT INTO 'RELATION_SCHEME_IDS' VALUES (448,'620',473,'Вавиловская',13609,-24488);");
			database.execSQL("INSERT INTO 'RELATION_SCHEME_IDS' VALUES (449,'621',472,'Академическая',79214,41015);");
			database.execSQL("INSERT INTO 'RELATION_SCHEME_IDS' VALUES (450,'622',471,'Крымская',79226,41014);");
			database.execSQL("INSERT INTO 'RELATION_SCHEME_IDS' VALUES (451,'623',476,'Генерала_Тюленева',79226,41014);");
			database.execSQL("INSERT INTO 'RELATION_SCHEME_IDS' VALUES (452,'624',477,'Тютчевская',79226,41014);");
			database.execSQL("INSERT INTO 'RELATION_SCHEME_IDS' VALUES (453,'625',480,'Корниловская',79226,41014);");
			database.execSQL("INSERT INTO 'RELATION_SCHEME_IDS' VALUES (454,'626',481,'Коммунарка',79226,41014);");
			database.execSQL("INSERT INTO 'RELATION_SCHEME_IDS' VALUES (455,'627',478,'Потапово',79226,41014);");
			database.execSQL("INSERT INTO 'RELATION_SCHEME_IDS' VALUES (456,'628',482,'Новомосковская',79226,41014);");
			database.execSQL("INSERT INTO 'RELATION_SCHEME_IDS' VALUES (457,'629',470,'ЗИЛ',79226,41014);");
			// These run after the inserts. STATION_ID 276 is the only row whose OFFICIAL_TITLE
			// changes as well as its SCHEME_STATION_ID.
			database.execSQL("UPDATE 'RELATION_SCHEME_IDS' SET SCHEME_STATION_ID = '621' WHERE STATION_ID == 104;");
			database.execSQL("UPDATE 'RELATION_SCHEME_IDS' SET SCHEME_STATION_ID = '622' WHERE STATION_ID == 237;");
			database.execSQL("UPDATE 'RELATION_SCHEME_IDS' SET SCHEME_STATION_ID = '629' WHERE STATION_ID == 239;");
			database.execSQL("UPDATE 'RELATION_SCHEME_IDS' SET SCHEME_STATION_ID = '628', OFFICIAL_TITLE = 'Новомосковская' WHERE STATION_ID == 276;");
			database.execSQL("UPDATE 'RELATION_SCHEME_IDS' SET SCHEME_STATION_ID = '618' WHERE STATION_ID == 361;");
			// Filters match exact ACTUAL_ID values only. An id that is not in the table is left
			// alone, because an UPDATE that matches no rows raises no error.
			database.execSQL("UPDATE 'PATH_DRAW_ORDER' SET CITY_ID = -1 WHERE ACTUAL_ID IN (552,553,554,680,681,682);");
			database.execSQL("UPDATE 'PATH_DRAW_ORDER' SET CITY_ID = 0 WHERE ACTUAL_ID == 200;");
			database.execSQL("UPDATE 'RELATIONS_STATIONS_AND_EDGES' SET CITY_ID = 0 WHERE ACTUAL_ID IN (207,208,209,210,211);");
		}
	};

	/**
	 * Moves rows in three tables to CITY_ID -1, then deletes favourite and history entries whose
	 * station strings start with prefixes containing the numbers 468 and 469, the same numbers
	 * used in the ACTUAL_ID lists.
	 */
	static Migration migration2To3 = new Migration(2, 3) {
		@Override
		public void migrate(@NonNull SupportSQLiteDatabase database) {
			// Перемещения городов
			database.execSQL("UPDATE 'RELATIONS_STATIONS_AND_EDGES' SET CITY_ID = -1 WHERE ACTUAL_ID IN (449,450);");
			database.execSQL("UPDATE 'STATION' SET CITY_ID = -1 WHERE ACTUAL_ID IN (468,469);");
			database.execSQL("UPDATE 'TEXT' SET CITY_ID = -1 WHERE ACTUAL_ID IN (149,468,469);");
			// Очистка избранного
			database.execSQL("DELETE FROM 'FAVOURITE_STATION' WHERE STATION LIKE '1115/468%';");
			database.execSQL("DELETE FROM 'FAVOURITE_STATION' WHERE STATION LIKE '1116/469%';");
			// Очистка истории
			database.execSQL("DELETE FROM 'HISTORY_STATION' WHERE START_STATION LIKE '1115/468%' OR END_STATION LIKE '1115/468%';");
			database.execSQL("DELETE FROM 'HISTORY_STATION' WHERE START_STATION LIKE '1116/469%' OR END_STATION LIKE '1116/469%';");
		}
	};
	
	/**
	 * Only delegates to dropTableList; the 3→4 migration calls it before the asset script runs.
	 */
	static void dropAllTables(SupportSQLiteDatabase database) {
		dropTableList(database);
	}

	/**
	 * Запуск SQL скрипта из assets
	 */
	static void runSqlScript(Context context, SupportSQLiteDatabase database, String scriptPath) {
		// A package-visible wrapper around the private parser. Errors reach the caller as the
		// RuntimeException thrown by executeAssetScript.
		executeAssetScript(context, database, scriptPath);
	}

	private static void dropTableList(SupportSQLiteDatabase db) {
		// FAVOURITE_STATION and HISTORY_STATION are not in this list, so user rows survive the
		// drop and the 3→4 migration prunes them separately. Plain DROP TABLE needs every listed
		// table to exist; one that is absent throws, and the tables after it in the array are not
		// dropped.
		String[] drop_statements = {
				dropTableStatement("BRANCH"),
				dropTableStatement("BRANCH_NUMBER"),
				dropTableStatement("CIRCLE"),
				dropTableStatement("CIRCLE_GRADIENT_CONNECTION"),
				dropTableStatement("CITY"),
				dropTableStatement("COLOR"),
				dropTableStatement("CONNECTION"),
				dropTableStatement("COUNTRY"),
				dropTableStatement("CUBIC"),
				dropTableStatement("CUBIC_GRADIENT_CONNECTION"),
				dropTableStatement("EXIT"), dropTableStatement("HITBOX"),
				dropTableStatement("LANGUAGE_RULES"),
				dropTableStatement("LANGUAGES"),
				dropTableStatement("LINE"),
				dropTableStatement("LINE_GRADIENT_CONNECTION"),
				dropTableStatement("LIST_EDGES"),
				dropTableStatement("PATH_DRAW"),
				dropTableStatement("PATH_DRAW_ORDER"),
				dropTableStatement("QUAD"),
				dropTableStatement("QUAD_GRADIENT_CONNECTION"),
				dropTableStatement("RELATION_SCHEME_IDS"),
				dropTableStatement("RELATIONS_STATIONS_AND_EDGES"),
				dropTableStatement("RIVER_TEXT"),
				dropTableStatement("SIGN_STATION"),
				dropTableStatement("SPECIAL_SIGN"),
				dropTableStatement("STATION"),
				dropTableStatement("STATION_INFO"),
				dropTableStatement("STATUS"),
				dropTableStatement("TEXT"),
				dropTableStatement("TRANSFER"),
				dropTableStatement("TRANSLATION_MAP"),
				dropTableStatement("WIKI"),
				dropTableStatement("WIKI_SIGN"),
				dropTableStatement("WORKING_HOURS")
		};

		// Statements run in array order, one execSQL call each, because execSQL takes a single
		// statement.
		for (String statement : drop_statements) {
			db.execSQL(statement);
		}
	}

	private static String dropTableStatement(String tableName) {
		// For "CITY" this returns DROP TABLE 'CITY'; with the name wrapped in single quotes.
		return "DROP TABLE '" + tableName + "';";
	}

	/**
	 * Reads the asset line by line and collects text until a line ends with ';', then executes the
	 * buffer as one statement. Only whole-line comments starting with '--' are recognised, and
	 * blank lines are ignored.
	 */
	private static void executeAssetScript(Context context, SupportSQLiteDatabase db, String scriptName) {
		// try-with-resources closes the reader, and with it the asset stream, both on normal exit
		// and when an exception is thrown.
		try (BufferedReader reader = new BufferedReader(new java.io.InputStreamReader(context.getAssets().open(scriptName)))) {
			StringBuilder statement = new StringBuilder();
			String line;

			while ((line = reader.readLine()) != null) {
				// Trimming first lets indented comment lines and transaction lines pass the
				// startsWith checks below.
				line = line.trim();
				if (line.isEmpty() || line.startsWith("--")) {
					continue;
				}

				// Locale.US keeps the upper-casing independent of the device locale. Under Turkish
				// rules "begin" would become "BEGİN", with a dotted capital I, and would not match
				// BEGIN.
				String upperLine = line.toUpperCase(Locale.US);
				// Transaction-control lines are dropped whole, so the script's statements run
				// inside the transaction Room already holds around a migration. For example,
				// 'BEGIN TRANSACTION;' and 'COMMIT;' are skipped and the statements between them
				// execute.
				if (
						upperLine.startsWith("BEGIN") ||
								upperLine.startsWith("COMMIT") ||
								upperLine.startsWith("ROLLBACK")
				) {
					continue;
				}

				// The line is appended to the pending statement. Nothing executes until a
				// terminating ';' is seen.
				statement.append(line);

				// Only a semicolon at the very end of a trimmed line closes a statement. After
				// execution, setLength(0) empties the buffer for the next statement.
				if (line.endsWith(";")) {
					db.execSQL(statement.toString());
					statement.setLength(0);
				}
			}

			// Text left in the buffer at end of file means the last statement never ended with
			// ';'. The IllegalStateException thrown here is caught below and wrapped again.
			if (statement.length() > 0) {
				throw new IllegalStateException("SQL script error: last statement is not terminated with ;");
			}
			Log.d("RoomMigration", "SQL script executed: " + scriptName);
		} catch (Exception e) {
			// Every failure here becomes a RuntimeException that names the script and keeps the
			// cause: an I/O error opening the asset, an SQL error, or the unterminated-statement
			// check.
			throw new RuntimeException("Error executing SQL script: " + scriptName, e);
		}
	}

	/**
	 * Пересоздание БД
	 */
	static Migration getMigration3To4(Context context, String scriptAssetPath) {
		// A new migration is built on each call, so it can capture the caller's Context and asset
		// path. Room runs it for the step from version 3 to version 4.
		return new Migration(3, 4) {
			@Override
			public void migrate(@NonNull SupportSQLiteDatabase database) {
				// These are the same four deletes as in migration2To3. Running them on tables that
				// were already pruned deletes nothing and does not fail.
				String[] commands = {
						// Очистка избранного
						"DELETE FROM `FAVOURITE_STATION` WHERE STATION LIKE '1115/468%';",
						"DELETE FROM `FAVOURITE_STATION` WHERE STATION LIKE '1116/469%';",
						// Очистка истории
						"DELETE FROM `HISTORY_STATION` WHERE START_STATION LIKE '1115/468%' OR END_STATION LIKE '1115/468%';",
						"DELETE FROM `HISTORY_STATION` WHERE START_STATION LIKE '1116/469%' OR END_STATION LIKE '1116/469%';",
				};
				// Order matters. The listed tables are dropped first, the favourite and history
				// tables (not in the drop list) are pruned next, and the script then runs with
				// those tables gone, so it must create any of them it uses.
				dropAllTables(database);
				for (String command : commands) {
					database.execSQL(command);
				}
				// The script is opened through the application context's assets. Any parse or SQL
				// error leaves migrate as a RuntimeException.
				runSqlScript(context.getApplicationContext(), database, scriptAssetPath);
			}
		};
	}
	
	/**
	 * Contains only UPDATEs by ACTUAL_ID. It changes one PATH_DRAW row and several gradient
	 * connection colours, and moves three PATH_DRAW_ORDER rows to CITY_ID -1; no rows are added or
	 * removed.
	 */
	static Migration migration4To5 = new Migration(4, 5) {
		@Override
		public void migrate(@NonNull SupportSQLiteDatabase database) {
			database.execSQL("UPDATE 'PATH_DRAW' SET ELEMENT_ID = 2080, COLOR = 0 WHERE ACTUAL_ID == 1454;");
			// Each statement sets only the columns it names. For example, row 2573 gets
			// FIRST_COLOR 1 and keeps its existing SECOND_COLOR, while rows 2575 and 2576 get both
			// ends set.
			database.execSQL("UPDATE 'LINE_GRADIENT_CONNECTION' SET FIRST_COLOR = 1 WHERE ACTUAL_ID == 2573;");
			database.execSQL("UPDATE 'LINE_GRADIENT_CONNECTION' SET FIRST_COLOR = 7 WHERE ACTUAL_ID == 2574;");
			database.execSQL("UPDATE 'LINE_GRADIENT_CONNECTION' SET FIRST_COLOR = 24, SECOND_COLOR = 0 WHERE ACTUAL_ID == 2575;");
			database.execSQL("UPDATE 'LINE_GRADIENT_CONNECTION' SET FIRST_COLOR = 24, SECOND_COLOR = 0 WHERE ACTUAL_ID == 2576;");
			database.execSQL("UPDATE 'LINE_GRADIENT_CONNECTION' SET FIRST_COLOR = 3 WHERE ACTUAL_ID == 2578;");
			database.execSQL("UPDATE 'LINE_GRADIENT_CONNECTION' SET SECOND_COLOR = 21 WHERE ACTUAL_ID == 2579;");
			database.execSQL("UPDATE 'LINE_GRADIENT_CONNECTION' SET FIRST_COLOR = 3, SECOND_COLOR = 21 WHERE ACTUAL_ID == 2580;");
			database.execSQL("UPDATE 'LINE_GRADIENT_CONNECTION' SET SECOND_COLOR = 21 WHERE ACTUAL_ID == 2582;");
			database.execSQL("UPDATE 'LINE_GRADIENT_CONNECTION' SET SECOND_COLOR = 21 WHERE ACTUAL_ID == 2583;");
			database.execSQL("UPDATE 'LINE_GRADIENT_CONNECTION' SET FIRST_COLOR = 8 WHERE ACTUAL_ID == 2584;");
			database.execSQL("UPDATE 'LINE_GRADIENT_CONNECTION' SET SECOND_COLOR = 20 WHERE ACTUAL_ID == 2585;");
			database.execSQL("UPDATE 'PATH_DRAW_ORDER' SET CITY_ID = -1 WHERE ACTUAL_ID IN (357,358,359);");
			database.execSQL("UPDATE 'QUAD_GRADIENT_CONNECTION' SET FIRST_COLOR = 17 WHERE ACTUAL_ID == 3019;");
			database.execSQL("UPDATE 'QUAD_GRADIENT_CONNECTION' SET SECOND_COLOR = 17 WHERE ACTUAL_ID == 3027;");
		}
	};
	
	/**
	 * Добавление станций
	 */
	static Migration getMigration5To6(Context context, String ignoredScriptAssetPath) {
		// The statements form four blocks. Each block adds station, drawing, hitbox, label,
		// translation and wiki rows, then updates existing rows by _id so they refer to the new
		// ids.
		return new Migration(5, 6) {
			@Override
			public void migrate(@NonNull SupportSQLiteDatabase database) {
				// The start time is taken before the first statement, so the logged difference
				// covers all of them.
				long millis = System.currentTimeMillis();
				Timber.tag("RoomMigration").d("Миграция 5->6 начата %s", millis);
				// As in the other steps, INSERTs give values in declared column order with no
				// column list, so they must match the current layout of each table.
				database.execSQL("INSERT INTO 'BRANCH' VALUES (70,6,1,'stpeter_sixth_line',7,'6',74,75,0);");
				database.execSQL("INSERT INTO 'CIRCLE' VALUES (975,1574,1,'770.0/4340.0',18.0,20.0,0.0,0.0,0);");
				database.execSQL("INSERT INTO 'CIRCLE' VALUES (976,1575,1,'1296.0/4130.0',18.0,20.0,0.0,0.0,0);");
				database.execSQL("INSERT INTO 'CONNECTION' VALUES (95,2510,1,'1250.0/4092.0','1414.0/4170.0',25.0,25.0,0.0);");
				database.execSQL("INSERT INTO 'HITBOX' VALUES (1619,144,1,620.0,4016.0,1010.0,4096.0,74,1);");
				database.execSQL("INSERT INTO 'HITBOX' VALUES (1618,143,1,920.0,4096.0,1010.0,4160.0,74,1);");
				database.execSQL("INSERT INTO 'HITBOX' VALUES (1620,145,1,1094.0,3878.0,1480.0,3955.0,75,1);");
				database.execSQL("INSERT INTO 'HITBOX' VALUES (1621,146,1,1404.0,3878.0,1480.0,3955.0,75,1);");
				database.execSQL("INSERT INTO 'LINE' VALUES (1210,73,1,'980.0/4130.0','1304.0/4130.0');");
				database.execSQL("INSERT INTO 'PATH_DRAW' VALUES (2772,163,1,152,2510,40.0,5001,0,0.0);");
				database.execSQL("INSERT INTO 'PATH_DRAW' VALUES (2773,164,1,153,1574,24.0,6,1,0.0);");
				database.execSQL("INSERT INTO 'PATH_DRAW' VALUES (2774,165,1,154,1007,32.0,6,1,0.0);");
				database.execSQL("INSERT INTO 'PATH_DRAW' VALUES (2775,166,1,154,73,32.0,6,1,0.0);");
				database.execSQL("INSERT INTO 'PATH_DRAW' VALUES (2776,167,1,155,1575,24.0,6,1,0.0);");
				database.execSQL("INSERT INTO 'PATH_DRAW_ORDER' VALUES (2589,152,1,1,6);");
				database.execSQL("INSERT INTO 'PATH_DRAW_ORDER' VALUES (2587,154,1,1,6);");
				database.execSQL("INSERT INTO 'PATH_DRAW_ORDER' VALUES (2590,153,1,2,6);");
				database.execSQL("INSERT INTO 'PATH_DRAW_ORDER' VALUES (2591,155,1,2,6);");
				database.execSQL("INSERT INTO 'QUAD' VALUES (325,1007,1,'770.0/4340.0','980.0/4130.0','840.0/4130.0');");
				// PATH_IDS holds a comma-separated id list where every id, the last one included,
				// is followed by a comma, as in '152,153,154,155,'. The UPDATEs below keep that
				// trailing comma.
				database.execSQL("INSERT INTO 'RELATIONS_STATIONS_AND_EDGES' VALUES (1153,74,1,74,6,'152,153,154,155,');");
				database.execSQL("INSERT INTO 'RELATIONS_STATIONS_AND_EDGES' VALUES (1154,75,1,75,6,'152,153,154,155,');");
				database.execSQL("INSERT INTO 'STATION' VALUES (1131,74,1,'152,',75,3,0,6,'',0,59.5149,30.1370,0,0);");
				database.execSQL("INSERT INTO 'STATION' VALUES (1132,75,1,'155,',-1,3,0,6,'',0,59.5274,30.1588,0,0);");
				database.execSQL("INSERT INTO 'TEXT' VALUES (1050,74,1,380.0,4295.0,1,'ugozapadnaya',125);");
				database.execSQL("INSERT INTO 'TEXT' VALUES (1051,75,1,954.0,4102.0,1,'putilovskaya',125);");
				database.execSQL("INSERT INTO 'TRANSFER' VALUES (964,75,58,-1,57,3,'4',1);");
				database.execSQL("INSERT INTO 'TRANSFER' VALUES (965,58,75,-1,74,3,'4',1);");
				// Each new text key gets TRANSLATION_MAP rows that differ only in the last value:
				// 0 and 1 here, while the later key 'khojasan' gets a single row with 6.
				database.execSQL("INSERT INTO 'TRANSLATION_MAP' VALUES (2806,'stpeter_sixth_line','Красносельско-Калининская',0);");
				database.execSQL("INSERT INTO 'TRANSLATION_MAP' VALUES (2807,'stpeter_sixth_line','Krasnoselsko-Kalininskaya',1);");
				database.execSQL("INSERT INTO 'TRANSLATION_MAP' VALUES (2808,'ugozapadnaya','Юго-Западная',0);");
				database.execSQL("INSERT INTO 'TRANSLATION_MAP' VALUES (2809,'ugozapadnaya','Yugo-Zapadnaya',1);");
				database.execSQL("INSERT INTO 'TRANSLATION_MAP' VALUES (2810,'putilovskaya','Путиловская',0);");
				database.execSQL("INSERT INTO 'TRANSLATION_MAP' VALUES (2811,'putilovskaya','Putilovskaya',1);");
				database.execSQL("INSERT INTO 'WIKI' VALUES (1218,74,'https://ru.wikipedia.org/wiki/Юго-Западная_(станция_метро,_Санкт-Петербург)','https://en.wikipedia.org/wiki/Yugo-Zapadnaya_(Saint_Petersburg_Metro)','https://ru.wikipedia.org/wiki/Юго-Западная_(станция_метро,_Санкт-Петербург)',1);");
				database.execSQL("INSERT INTO 'WIKI' VALUES (1219,75,'https://ru.wikipedia.org/wiki/Путиловская','https://en.wikipedia.org/wiki/Putilovskaya','https://ru.wikipedia.org/wiki/Путиловская',1);");
				// These resize existing hitboxes and move existing labels by _id. If a row with
				// that _id is missing, the UPDATE changes nothing and raises no error.
				database.execSQL("UPDATE 'HITBOX' SET X1=1530.0, X2=1771.0 WHERE _id=610;");
				database.execSQL("UPDATE 'HITBOX' SET X1=1480.0, X2=1536.0 WHERE _id=611;");
				database.execSQL("UPDATE 'HITBOX' SET X1=1530.0, X2=1916.0 WHERE _id=612;");
				database.execSQL("UPDATE 'HITBOX' SET X1=1488.0, X2=1537.0 WHERE _id=613;");
				database.execSQL("UPDATE 'TEXT' SET START_X=1420.0, START_Y=4008.0 WHERE _id=315;");
				database.execSQL("UPDATE 'TEXT' SET START_X=1420.0, START_Y=4150.0 WHERE _id=316;");
				database.execSQL("UPDATE 'RELATIONS_STATIONS_AND_EDGES' SET PATH_IDS='54,55,152,' WHERE _id=313;");
				// Second block: three stations with ids 34, 35 and 36 and their circles, lines,
				// hitboxes and draw paths. Existing rows 849 and 828 are then updated so their
				// PATH_IDS and ID_NEXT_STATION refer to the new ids.
				database.execSQL("INSERT INTO 'CIRCLE' VALUES (977,1534,4,'2522.0/3228.0',20.0,32.0,0.0,0.0,0);");
				database.execSQL("INSERT INTO 'CIRCLE' VALUES (978,1535,4,'2522.0/3428.0',20.0,32.0,0.0,0.0,0);");
				database.execSQL("INSERT INTO 'CIRCLE' VALUES (979,1536,4,'2522.0/3628.0',20.0,32.0,0.0,0.0,0);");
				database.execSQL("INSERT INTO 'HITBOX' VALUES (1622,67,4,2554.0,3098.0,2862.0,3188.0,34,1);");
				database.execSQL("INSERT INTO 'HITBOX' VALUES (1623,68,4,2486.0,3108.0,2554.0,3188.0,34,1);");
				database.execSQL("INSERT INTO 'HITBOX' VALUES (1624,69,4,2554.0,3282.0,2992.0,3368.0,35,1);");
				database.execSQL("INSERT INTO 'HITBOX' VALUES (1625,70,4,2470.0,3288.0,2554.0,3352.0,35,1);");
				database.execSQL("INSERT INTO 'HITBOX' VALUES (1626,71,4,2554.0,3450.0,2992.0,3535.0,36,1);");
				database.execSQL("INSERT INTO 'HITBOX' VALUES (1627,72,4,2486.0,3450.0,2554.0,3535.0,36,1);");
				database.execSQL("INSERT INTO 'LINE' VALUES (1211,31,4,'2522.0/3048.0','2522.0/3200.0');");
				database.execSQL("INSERT INTO 'LINE' VALUES (1212,32,4,'2522.0/3250.0','2522.0/3400.0');");
				database.execSQL("INSERT INTO 'LINE' VALUES (1213,33,4,'2522.0/3450.0','2522.0/3600.0');");
				database.execSQL("INSERT INTO 'PATH_DRAW' VALUES (2777,74,4,68,1534,40.0,3,0,0.0);");
				database.execSQL("INSERT INTO 'PATH_DRAW' VALUES (2778,75,4,69,31,40.0,3,0,0.0);");
				database.execSQL("INSERT INTO 'PATH_DRAW' VALUES (2779,76,4,70,1535,40.0,3,0,0.0);");
				database.execSQL("INSERT INTO 'PATH_DRAW' VALUES (2780,77,4,71,32,40.0,3,0,0.0);");
				database.execSQL("INSERT INTO 'PATH_DRAW' VALUES (2781,78,4,72,1536,40.0,3,0,0.0);");
				database.execSQL("INSERT INTO 'PATH_DRAW' VALUES (2782,79,4,73,33,40.0,3,0,0.0);");
				database.execSQL("INSERT INTO 'PATH_DRAW_ORDER' VALUES (2592,69,4,1,3);");
				database.execSQL("INSERT INTO 'PATH_DRAW_ORDER' VALUES (2593,68,4,2,3);");
				database.execSQL("INSERT INTO 'PATH_DRAW_ORDER' VALUES (2594,71,4,1,3);");
				database.execSQL("INSERT INTO 'PATH_DRAW_ORDER' VALUES (2595,70,4,2,3);");
				database.execSQL("INSERT INTO 'PATH_DRAW_ORDER' VALUES (2596,73,4,1,3);");
				database.execSQL("INSERT INTO 'PATH_DRAW_ORDER' VALUES (2597,72,4,2,3);");
				database.execSQL("INSERT INTO 'RELATIONS_STATIONS_AND_EDGES' VALUES (1155,353,4,34,3,'68,69,71,65,70,');");
				database.execSQL("INSERT INTO 'RELATIONS_STATIONS_AND_EDGES' VALUES (1156,354,4,35,3,'71,70,73,68,72,');");
				database.execSQL("INSERT INTO 'RELATIONS_STATIONS_AND_EDGES' VALUES (1157,355,4,36,3,'72,73,70,');");
				database.execSQL("INSERT INTO 'STATION' VALUES (1133,34,4,'68,',35,3,0,3,'',0,53.868056,27.545833,0,0);");
				database.execSQL("INSERT INTO 'STATION' VALUES (1134,35,4,'70,',36,4,0,3,'',0,53.849722,27.537222,0,0);");
				database.execSQL("INSERT INTO 'STATION' VALUES (1135,36,4,'72,',-1,3,0,3,'',0,53.841944,27.533611,0,0);");
				database.execSQL("INSERT INTO 'TEXT' VALUES (1052,34,4,2578.0,3244.0,1,'aeradromnaya',125);");
				database.execSQL("INSERT INTO 'TEXT' VALUES (1053,35,4,2578.0,3450.0,1,'nemarshanskisad',125);");
				database.execSQL("INSERT INTO 'TEXT' VALUES (1054,36,4,2578.0,3650.0,1,'slutskihastsinets',125);");
				database.execSQL("INSERT INTO 'TRANSLATION_MAP' VALUES (2812,'aeradromnaya','Аэродромная',0);");
				database.execSQL("INSERT INTO 'TRANSLATION_MAP' VALUES (2813,'aeradromnaya','Aeradromnaya',1);");
				database.execSQL("INSERT INTO 'TRANSLATION_MAP' VALUES (2814,'nemarshanskisad','Неморшанский сад',0);");
				database.execSQL("INSERT INTO 'TRANSLATION_MAP' VALUES (2815,'nemarshanskisad','Nemarshanski Sad',1);");
				database.execSQL("INSERT INTO 'TRANSLATION_MAP' VALUES (2816,'slutskihastsinets','Слуцкий Гостинец',0);");
				database.execSQL("INSERT INTO 'TRANSLATION_MAP' VALUES (2817,'slutskihastsinets','Slutski Hastsinets',1);");
				database.execSQL("INSERT INTO 'WIKI' VALUES (1220,34,'https://ru.wikipedia.org/wiki/Аэродромная_(станция_метро)','https://en.wikipedia.org/wiki/Aeradromnaya_(Minsk_Metro)','https://uk.wikipedia.org/wiki/Аеродромна_(станція_метро)',1);");
				database.execSQL("INSERT INTO 'WIKI' VALUES (1221,35,'https://ru.wikipedia.org/wiki/Неморшанский_сад_(станция_метро)','https://en.wikipedia.org/wiki/Nemarshanski_Sad','https://uk.wikipedia.org/wiki/Неморшанський_сад_(станція_метро)',1);");
				database.execSQL("INSERT INTO 'WIKI' VALUES (1222,36,'https://ru.wikipedia.org/wiki/Слуцкий_гостинец_(станция_метро)','https://en.wikipedia.org/wiki/Slutski_Hastsinets','https://uk.wikipedia.org/wiki/Слуцький_Гостинець_(станція_метро)',1);");
				database.execSQL("UPDATE 'RELATIONS_STATIONS_AND_EDGES' SET PATH_IDS='65,66,67,68,69,' WHERE _id=849;");
				database.execSQL("UPDATE 'STATION' SET ID_NEXT_STATION=34,TIME=4 WHERE _id=828;");
				// Third block: a single station 27 with one circle, one line and two hitboxes.
				// Existing row 470 then gets ID_NEXT_STATION 27, and a nearby hitbox and label are
				// shifted on Y.
				database.execSQL("INSERT INTO 'CIRCLE' VALUES (980,1538,8,'314.0/1522.0',20.0,30.0,0.0,0.0,0);");
				database.execSQL("INSERT INTO 'HITBOX' VALUES (1628,53,8,524.0,1602.0,594.0,1673.0,27,1);");
				database.execSQL("INSERT INTO 'HITBOX' VALUES (1629,54,8,610.0,1573.0,834.0,1693.0,27,1);");
				database.execSQL("INSERT INTO 'LINE' VALUES (1214,40,8,'314.0/1522.0','514.0/1722.0');");
				database.execSQL("INSERT INTO 'PATH_DRAW' VALUES (2783,88,8,73,1538,40.0,3,0,0.0);");
				database.execSQL("INSERT INTO 'PATH_DRAW' VALUES (2784,89,8,74,40,40.0,3,0,0.0);");
				database.execSQL("INSERT INTO 'PATH_DRAW_ORDER' VALUES (2598,73,8,2,3);");
				database.execSQL("INSERT INTO 'PATH_DRAW_ORDER' VALUES (2599,74,8,1,3);");
				database.execSQL("INSERT INTO 'RELATIONS_STATIONS_AND_EDGES' VALUES (1158,51,8,27,3,'74,73,');");
				database.execSQL("INSERT INTO 'STATION' VALUES (1136,27,8,'73,',-1,-1,0,3,'',0,40.421945799,49.781113487,0,0);");
				database.execSQL("INSERT INTO 'TEXT' VALUES (1055,27,8,400.0,1535.0,1,'khojasan',125);");
				database.execSQL("INSERT INTO 'TRANSLATION_MAP' VALUES (2818,'khojasan','Xocəsən',6);");
				database.execSQL("INSERT INTO 'WIKI' VALUES (1223,27,'https://ru.wikipedia.org/wiki/Ходжасан_(станция_метро)','https://en.wikipedia.org/wiki/Khojasan_(Baku_Metro)','https://ru.wikipedia.org/wiki/Ходжасан_(станция_метро)',1);");
				database.execSQL("UPDATE 'HITBOX' SET Y1=1753.0, Y2=1873.0 WHERE _id=920;");
				database.execSQL("UPDATE 'RELATIONS_STATIONS_AND_EDGES' SET PATH_IDS='31,74,' WHERE _id=467;");
				database.execSQL("UPDATE 'STATION' SET ID_NEXT_STATION=27,TIME=3 WHERE _id=470;");
				database.execSQL("UPDATE 'TEXT' SET START_Y=1735 WHERE _id=481;");
				// Fourth block: station 483 with three gradient connections and three TRANSFER
				// rows. It then rewrites PATH_IDS of five existing rows so each includes ids from
				// the new 1443–1448 range, and sets ID_NEXT_STATION of row 760 to 483.
				database.execSQL("INSERT INTO 'CIRCLE' VALUES (981,1847,0,'2471.0/993.0',8.0,12.0,0.0,0.0,0);");
				database.execSQL("INSERT INTO 'CIRCLE_GRADIENT_CONNECTION' VALUES (91,2091,0,8.0,8.0,'2471.0/993.0','2530.0/996.0',5.0,5.0,4.0,19,11,14.5,8.0);");
				database.execSQL("INSERT INTO 'CIRCLE_GRADIENT_CONNECTION' VALUES (92,2092,0,8.0,8.0,'2471.0/993.0','2502.0/1049.0',5.0,5.0,4.0,19,12,14.5,8.0);");
				database.execSQL("INSERT INTO 'CIRCLE_GRADIENT_CONNECTION' VALUES (93,2093,0,8.0,8.0,'2471.0/993.0','2611.0/1079.0',5.0,5.0,4.0,19,21,14.5,8.0);");
				database.execSQL("INSERT INTO 'HITBOX' VALUES (1630,668,0,2455.0,1143.0,2500.0,1192.0,483,1);");
				database.execSQL("INSERT INTO 'LINE' VALUES (1215,688,0,'2471.0/894.0','2471.0/993.0');");
				database.execSQL("INSERT INTO 'LINE' VALUES (1216,689,0,'2471.0/993.0','2471.0/1198.0');");
				database.execSQL("INSERT INTO 'PATH_DRAW' VALUES (2785,1512,0,1443,1847,15.0,19,0,0.0);");
				database.execSQL("INSERT INTO 'PATH_DRAW' VALUES (2786,1513,0,1444,2091,15.0,19,0,7.0);");
				database.execSQL("INSERT INTO 'PATH_DRAW' VALUES (2787,1514,0,1445,2092,15.0,19,0,7.0);");
				database.execSQL("INSERT INTO 'PATH_DRAW' VALUES (2788,1515,0,1446,2093,15.0,19,0,7.0);");
				database.execSQL("INSERT INTO 'PATH_DRAW' VALUES (2789,1516,0,1447,688,15.0,19,0,7.0);");
				database.execSQL("INSERT INTO 'PATH_DRAW' VALUES (2790,1517,0,1448,689,15.0,19,0,7.0);");
				database.execSQL("INSERT INTO 'PATH_DRAW_ORDER' VALUES (2600,1443,0,2,19);");
				database.execSQL("INSERT INTO 'PATH_DRAW_ORDER' VALUES (2601,1444,0,1,19);");
				database.execSQL("INSERT INTO 'PATH_DRAW_ORDER' VALUES (2602,1445,0,1,19);");
				database.execSQL("INSERT INTO 'PATH_DRAW_ORDER' VALUES (2603,1446,0,1,19);");
				database.execSQL("INSERT INTO 'PATH_DRAW_ORDER' VALUES (2604,1447,0,1,19);");
				database.execSQL("INSERT INTO 'PATH_DRAW_ORDER' VALUES (2605,1448,0,1,19);");
				database.execSQL("INSERT INTO 'RELATION_SCHEME_IDS' VALUES (458,'d31',483,'Петровско-Разумовская',13678,-24617);");
				database.execSQL("INSERT INTO 'RELATIONS_STATIONS_AND_EDGES' VALUES (1159,464,0,483,19,'1443,1444,1445,1446,1447,1448,688,689,');");
				database.execSQL("INSERT INTO 'STATION' VALUES (1137,483,0,'1512,',288,4,0,19,'',0,55.837222,37.578333,0,0);");
				database.execSQL("INSERT INTO 'TEXT' VALUES (1056,483,0,2566.0,1000.0,1,'petrovskorazumovskaya',100);");
				database.execSQL("INSERT INTO 'TRANSFER' VALUES (966,483,179,-1,-1,6,'4',0);");
				database.execSQL("INSERT INTO 'TRANSFER' VALUES (967,483,203,-1,-1,6,'4',0);");
				database.execSQL("INSERT INTO 'TRANSFER' VALUES (968,483,401,-1,-1,13,'4',0);");
				database.execSQL("INSERT INTO 'WIKI' VALUES (1224,483,'https://ru.wikipedia.org/wiki/Петровско-Разумовская_(платформа,_Московская_железная_дорога)','https://en.wikipedia.org/wiki/Petrovsko-Razumovskaya_railway_station_(Savyolovskoye_line)','https://ru.wikipedia.org/wiki/Петровско-Разумовская_(платформа,_Московская_железная_дорога)',0);");
				database.execSQL("UPDATE 'HITBOX' SET Y2=1145 WHERE _id=387;");
				database.execSQL("UPDATE 'LINE' SET CITY_ID=-1 WHERE _id=878;");
				database.execSQL("UPDATE 'RELATIONS_STATIONS_AND_EDGES' SET PATH_IDS='168,169,397,1220,1444,1443,' WHERE _id=176;");
				database.execSQL("UPDATE 'RELATIONS_STATIONS_AND_EDGES' SET PATH_IDS='191,192,397,1219,1445,1443,' WHERE _id=200;");
				database.execSQL("UPDATE 'RELATIONS_STATIONS_AND_EDGES' SET PATH_IDS='767,1447,870,907,1443,' WHERE _id=781;");
				database.execSQL("UPDATE 'RELATIONS_STATIONS_AND_EDGES' SET PATH_IDS='1448,769,871,1443,' WHERE _id=782;");
				database.execSQL("UPDATE 'RELATIONS_STATIONS_AND_EDGES' SET PATH_IDS='1178,1180,1181,1182,1220,1219,1446,1443,' WHERE _id=1078;");
				database.execSQL("UPDATE 'STATION' SET ID_NEXT_STATION=483 WHERE _id=760;");
				database.execSQL("UPDATE 'WIKI' SET RU_LINK='https://ru.wikipedia.org/wiki/Петровско-Разумовская_(платформа,_Октябрьская_железная_дорога)' WHERE _id=1157;");
				// The last statements add one more scheme id, delete single rows by _id from four
				// tables, and rewrite PATH_IDS for rows 124 and 239.
				database.execSQL("INSERT INTO 'RELATION_SCHEME_IDS' VALUES (459,'d53',479,'Митьково',13678,-24617)");
				database.execSQL("DELETE FROM 'CIRCLE_GRADIENT_CONNECTION' WHERE _id=37;");
				database.execSQL("DELETE FROM 'PATH_DRAW' WHERE _id=2103;");
				database.execSQL("DELETE FROM 'PATH_DRAW_ORDER' WHERE _id=1936;");
				database.execSQL("DELETE FROM 'TRANSFER' WHERE _id IN (211, 212);");
				database.execSQL("UPDATE 'RELATIONS_STATIONS_AND_EDGES' SET PATH_IDS='119,120,' WHERE _id=124;");
				database.execSQL("UPDATE 'RELATIONS_STATIONS_AND_EDGES' SET PATH_IDS='303,334,304,335,' WHERE _id=239;");
				// Logs the end time and the elapsed milliseconds through Timber, under the same
				// tag as the start message.
				long millis1 = System.currentTimeMillis();
				long delta = millis1 - millis;
				Timber.tag("RoomMigration").d("Миграция 5->6 выполнена %s = %s = %s", millis1, delta, delta / 1e6);
			}
		};
	}
}
