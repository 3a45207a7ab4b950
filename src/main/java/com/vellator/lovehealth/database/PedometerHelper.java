/*
 * Persists pedometer readings in pedometer_table, where each row holds steps, a date string, a
 * status, a step count, two time values and a closeFlag. Dates are matched as exact text.
 * updatePedometerCloseFlag sets a date's rows to closeFlag 1, which shields them from
 * deleteByCurrentDate, because that deletes only today's rows still at 0. getCurrentData reads the
 * newest row for today, and the update methods change a single row chosen by its id.
 */
package com.vellator.lovehealth.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.xutil.Singlton;

import com.sydevex.baseframework.database.DbHelper;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.DateUtils;
import com.vellator.lovehealth.pedometer.PedometerEntity;

import java.util.ArrayList;

public class PedometerHelper extends DbHelper {
	
	
	/**
	 * Reassigned from getWritableDatabase at the start of every method.
	 */
	private SQLiteDatabase sqLiteDatabase;
	
	public static PedometerHelper getInstance() {

		return Singlton.getInstance(PedometerHelper.class);
	}
	
	/**
	 * Returns rows for the date with status 0 only, unlike getStepsByDate, which ignores status;
	 * errors are printed and the rows read so far are returned.
	 */
	public ArrayList<PedometerEntity> getAllPedometersByDate(String date) {
		sqLiteDatabase = this.getWritableDatabase();
		ArrayList<PedometerEntity> pedometerEntities = new ArrayList<>();
        Cursor cursor = null;
        try{
            cursor = sqLiteDatabase.rawQuery("select * from pedometer_table where date = ?  and status = 0 ", new String[]{date});
            while(cursor.moveToNext()){
            	pedometerEntities.add(GetInfo(cursor));
            }
        } catch (Exception e) {
        	e.printStackTrace();
        } finally {
            if(cursor != null) {
            	cursor.close();
            }
        }
        
        return pedometerEntities;
	}
	
	
	
	/**
	 * Builds the statement by concatenation, so n 1200 and id 3 give update pedometer_table set
	 * steps = 1200 where id = 3; an id with no row changes nothing.
	 */
	public void updatePedometerSteps(int n, int id) {
		sqLiteDatabase = this.getWritableDatabase();
		
        try {
        	sqLiteDatabase.beginTransaction();
        	String sql = "update pedometer_table set steps" + 
        			" = " + n + " where id" + " = " + id;
        	sqLiteDatabase.execSQL(sql);
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
        	e.printStackTrace();
        } finally {
        	sqLiteDatabase.endTransaction();
        }
	}
	
	
	
	/**
	 * Updates four columns of one row and logs the statement; timeStamp goes to the timestamp
	 * column, which GetInfo reads back as timeOffset.
	 */
	public void updatePedometerStepsAndTimeStamp(int steps, int stepCounts, long timeStamp, long currentTime, int id) {
		sqLiteDatabase = this.getWritableDatabase();
		
        try {
        	sqLiteDatabase.beginTransaction();
        	String sql = "update pedometer_table set steps" + 
        			" = " + steps + ",  stepcounts" + " = " + stepCounts + 
        			",  currenttime" + " = " + currentTime + 
        			",  timestamp" + " = " + timeStamp + 
        			" where id" + " = " + id;
        CLog.e("pedometer", "updatePedometerStepsAndTimeStamp==" + sql);
        	sqLiteDatabase.execSQL(sql);
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
        	e.printStackTrace();
        } finally {
        	sqLiteDatabase.endTransaction();
        }
	}
	
	
	
	/**
	 * Moves closeFlag from 0 to 1 for every row of the given date and leaves rows already at 1
	 * alone; flagged rows are then skipped by deleteByCurrentDate.
	 */
	public void updatePedometerCloseFlag(String currentDate) {
		sqLiteDatabase = this.getWritableDatabase();
		
        try {
        	sqLiteDatabase.beginTransaction();
        	sqLiteDatabase.execSQL("update pedometer_table" + 
        			" set closeFlag = 1 where closeFlag = 0 and " 
        			+ "date= ?", new Object[]{currentDate});
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
        	e.printStackTrace();
        } finally {
        	sqLiteDatabase.endTransaction();
        }
	}
	
	

	/**
	 * Values fill the table's columns by position, not by name: null goes to the first column,
	 * then these seven in order, ending with 0, so a different column order in the table would put
	 * values in the wrong fields.
	 */
	public void insert(PedometerEntity pedometerEntity) {
		sqLiteDatabase = this.getWritableDatabase();
		
        try {
        	sqLiteDatabase.beginTransaction();
            Object[] objs = new Object[] {pedometerEntity.getSteps(),
            		pedometerEntity.getDate(),
            		pedometerEntity.getStatus(),
            		pedometerEntity.getStepCounts(),
            		pedometerEntity.getCurrentTime(),
            		pedometerEntity.getTimeOffset(),
            		0
            };
            sqLiteDatabase.execSQL("insert into  " + "pedometer_table" + "  values (null,?,?,?,?,?,?,?)", objs);
            
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
        	e.printStackTrace();
        } finally {
        	sqLiteDatabase.endTransaction();
        }
	}
	
	
	/**
	 * Returns every row of the date whatever its status or closeFlag.
	 */
	public ArrayList<PedometerEntity> getStepsByDate(String date) {
		sqLiteDatabase = this.getWritableDatabase();
		ArrayList<PedometerEntity> stepEntities = new ArrayList<>();
    Cursor cursor = null;
    try{
        cursor = sqLiteDatabase.rawQuery("select * from pedometer_table where  date = ?  ", new String[]{date});
        while(cursor.moveToNext()){
        	stepEntities.add(GetInfo(cursor));
        }
    } catch (Exception e) {
    	e.printStackTrace();
    } finally {
        if(cursor != null) {
        	cursor.close();
        }
    }
    
    return stepEntities;
	}
	
	
	/**
	 * Deletes today's rows that still have closeFlag 0; rows already closed by
	 * updatePedometerCloseFlag stay.
	 */
	public void deleteByCurrentDate() {
		sqLiteDatabase = this.getWritableDatabase();
		String date = DateUtils.getCurrentDate();
		try {
			sqLiteDatabase.execSQL(" delete from   pedometer_table where closeFlag= 0 and date = '" + date + "'");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Synchronized, so concurrent calls to this method on one instance run one at a time. Returns
	 * null when today has no row and otherwise the row with the highest id; if the query throws,
	 * the empty PedometerEntity built below is returned instead of null.
	 */
	public synchronized PedometerEntity getCurrentData() {
		sqLiteDatabase = this.getWritableDatabase();
		PedometerEntity pedometerEntity = new PedometerEntity();
		
		String date = DateUtils.getCurrentDate();
		CLog.e("pedometer   ", "date===" + date);
		Cursor cursor = null;
		try {
			cursor = sqLiteDatabase.rawQuery("select * from pedometer_table where date = '" + date + "'  order by id desc limit 0, 1", null);
			if(cursor.getCount() == 0) {
				// The finally block still closes the cursor after this early return.
				return null;
			}
			while(cursor.moveToNext()) {
				pedometerEntity = GetInfo(cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		
		return pedometerEntity;
	}
	
	
	/**
	 * Maps columns by name; the timestamp column is stored as timeOffset and currenttime as
	 * currentTime.
	 */
	private static PedometerEntity GetInfo(Cursor cursor){
		PedometerEntity pedometerEntity = new PedometerEntity();
		pedometerEntity.setId(cursor.getInt(cursor.getColumnIndex("id")));
		pedometerEntity.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
		pedometerEntity.setSteps(cursor.getInt(cursor.getColumnIndex("steps")));
		pedometerEntity.setDate(cursor.getString(cursor.getColumnIndex("date")));
		pedometerEntity.setStepCounts(cursor.getInt(cursor.getColumnIndex("stepcounts")));
		pedometerEntity.setTimeOffset(cursor.getLong(cursor.getColumnIndex("timestamp")));
		pedometerEntity.setCurrentTime(cursor.getLong(cursor.getColumnIndex("currenttime")));
		pedometerEntity.setCloseFlag(cursor.getInt(cursor.getColumnIndex("closeFlag")));
		return pedometerEntity;
	}
}
