package com.taldafen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import ru.slavaapps.taldafen.R;

public class FDRTableView extends View {
	private Paint paint;
	private Rect textBounds;
	private int selectedRow;
	private int selectedColumn;
	private int rowCount, columnCount;
	private int firstRow, firstColumn;
	private double ratio;
	private int gridColor;
	private int gridStroke;

	public FDRTableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	private void initPaint() {
		paint = new Paint();
		paint.setStyle(Style.FILL_AND_STROKE);
		paint.setColor(Color.GRAY);
		paint.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.fdrtabletextsize));
		paint.setTextAlign(Align.CENTER);
		paint.setAntiAlias(true);
		textBounds = new Rect();
		gridColor = getContext().getResources().getColor(R.color.tabgrey);
		gridStroke = getContext().getResources().getDimensionPixelSize(R.dimen.strokewidth);
	}
	
	/**
	 * Возвращает порядковый номер строки, который соответствует заданной координате Y
	 * @param y - Y-координата
	 * @return
	 */
	public int rowAt(float y){
		// Uses rowCount and firstRow from the last onDraw. Band 0 is the header row, so it keeps
		// the current selection. A zero height throws ArithmeticException and also returns the
		// selection.
		try {
			int height = getHeight();
			int delta = rowCount * (int)y/height;
			if (delta == 0) return selectedRow;
			return firstRow + delta;
		} catch (Exception e) {
			return selectedRow;
		}
	}
	
	/**
	 * Возвращает порядковый номер столбца, который соответствует заданной координате X
	 * @param x - X-координата
	 * @return
	 */
	public int columnAt(float x){
		try {
			int width = getWidth();
			int delta = columnCount * (int)x/width;
			if (delta == 0) return selectedColumn;
			return firstColumn + delta;
		} catch (Exception e) {
			return selectedColumn;
		}
	}

	/**
	 * Задает текущую позицию в таблице и передаточное отношение для оси X
	 * @param column - позиция вдоль оси X
	 * @param row - позиция вдоль оси Y
	 * @param axisRatio - передаточное отношение для оси X
	 */
	public void setSelection(int column, int row, double axisRatio){
		selectedColumn = column;
		selectedRow = row;
		ratio = axisRatio;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Row 0 would divide by zero in the ratio below, so nothing is drawn.
		if (selectedRow == 0) return;
		int width = getWidth();
		int height = getHeight();
		double hratio = ratio * selectedColumn / selectedRow;
		String sample = Prefs.formatValue(hratio);
		paint.getTextBounds("0", 0, 1, textBounds);
		// Example: a sample of "2.45" gives a column 7 digit widths wide.
		columnCount = width / (textBounds.width() * (sample.length() + 3)); //должен быть минимум по 1 пробелу с каждой стороны от значения
		rowCount = height / (textBounds.height() * 3); //пробелы сверху и снизу, между строк тоже пробелы
		// Too small for one row or one column of text: nothing is drawn.
		if ((rowCount == 0) || (columnCount == 0)) return;
		//нарисовать сетку
		int rowHeight = height / rowCount;
		int colWidth = width / columnCount;
		// Centres the selection, but the window never starts below 0 or runs past 99999.
		firstColumn = Math.min(Math.max(selectedColumn - columnCount / 2, 0), 99999 - columnCount + 1);
		firstRow = Math.min(Math.max(selectedRow - rowCount / 2, 0), 99999 - rowCount + 1);
		String text;
		paint.setStrokeWidth(0);
		for (int y = 0; y < rowCount; y++) {
			int yy = firstRow + y; // текущий номер строки
			double yhratio = ratio / yy;
			for (int x = 0; x < columnCount; x++) {
				int xx = firstColumn + x; // текущий номер столбца
				// в самом левом столбце номера строк, в верхней строке номера столбцов
				if ((x == 0) || (y == 0)){
					if (x == 0){
						text = (y == 0) ? "" : String.valueOf(yy);
					} else {
						text = String.valueOf(xx);
					}
				} else {
					// A cell holds ratio * column / row.
					hratio = (xx) * yhratio;
					text = Prefs.formatValue(hratio);
				}
				paint.setColor((xx == selectedColumn) || (yy == selectedRow) ? Color.WHITE : gridColor);
				canvas.drawText(text, colWidth * x + colWidth / 2, rowHeight * y + rowHeight / 3 * 2, paint);
			}
		}
		//рисуем разделительные линии
		paint.setStrokeWidth(gridStroke);
		paint.setColor(gridColor);
		canvas.drawLine(0, rowHeight, width, rowHeight, paint);
		canvas.drawLine(colWidth, 0, colWidth, height, paint);
	}

}
