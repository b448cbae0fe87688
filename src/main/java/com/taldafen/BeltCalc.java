/*
 * Drives the toothed-belt screen: it loads BeltParams, solves the center distance from the belt
 * length or the belt length from the distance, and hands scaled radii and distance to BeltView.
 * When the user drags in BeltView, the listener turns the view values back into teeth counts,
 * distance and belt length, saves them and refreshes the labels. createView must run before
 * applyParams, adjustScale or resume, since they use the views it looks up. resume reloads params
 * when none are held or the stored string differs.
 */
package com.taldafen;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import ru.slavaapps.taldafen.R;

public class BeltCalc implements Calculator {
	
	/**
	 * Params last applied; null until the first applyParams, which keeps them even when BeltView
	 * rejects the circles.
	 */
	private BeltParams params; 
	private TextView pulleySizeView, beltLengthView;
	private BeltView beltView;
	private Activity activity;

	public BeltCalc(Activity activity) {
		this.activity = activity;
	}
	
	/**
	 * Asks BeltView for the largest scale that fits the current layout; radii are teeth times
	 * pitch over 2π, e.g. 32 teeth at pitch 3 give about 15.28.
	 */
	private void adjustScale() {
		double pitch = params.getPitch();
		double s = params.getScale();
		double pulley1Diameter = ((double)params.getTeeth1())*pitch;
		double pulley2Diameter = ((double)params.getTeeth2())*pitch;
		double distance = params.getDistance();
			
		double newS = beltView.computeMaxScale((float)(pulley1Diameter/2.0/Math.PI),
				(float)(pulley2Diameter/2.0/Math.PI), 
				(float)distance);
		
		// Redraws only when the scale moves by more than 0.0001; the new scale is stored and saved
		// only if BeltView accepts the circles.
		if (Math.abs(s-newS)>0.0001) {
			boolean scaleApplied = beltView.updateCircles((float)(pulley1Diameter*newS/2.0/Math.PI),
					(float)(pulley2Diameter*newS/2.0/Math.PI), 
					(float)(distance*newS), 
					(float)(pitch*newS/(2.0*Math.PI)),
					(float)(newS/10.0));
	
			if (scaleApplied) {
				params.setScale(newS);
				params.save(activity);
			}
		}
	}
	
	/**
	 * Belt length from the two teeth-times-pitch values and distance d, with A = |p1 - p2| / π.
	 * For 96, 48 and d 40, A is about 15.28, giving about 78.53 + 72 + 2.94 = 153.5. When A
	 * exceeds 2d, the square root and asin give NaN.
	 */
	private static double computeBeltLength(double pulley1Diameter, double pulley2Diameter, double d) {
		double A = Math.abs(pulley1Diameter-pulley2Diameter)/Math.PI;
 	    return Math.sqrt(4.0*d*d-A*A)+(pulley1Diameter+pulley2Diameter)/2.0+
 	    			Math.asin(A/(d*2.0))*A;
	}
	
	/**
	 * Rounds pitch × (teeth1 + teeth2) / 2π up to the next 0.1; e.g. 32 and 16 teeth at pitch 3
	 * give 144 / 6.283 ≈ 22.92, so 23.0.
	 */
	public static double minDistance(double teeth1, double teeth2, double pitch) {
		return Math.ceil(pitch*(teeth1+teeth2)/2.0/Math.PI*10.0)/10.0;
	}
	
	/**
	 * Belt length in pitches at the minimum distance, rounded to 0.1; for 32 and 16 teeth at pitch
	 * 3, d is 23.0, the length about 120.56, and 120.56 / 3 gives 40.2.
	 */
	public static double roundBeltLength(double teeth1, double teeth2, double pitch) {
		double d = minDistance(teeth1,teeth2,pitch);
		double cbl = computeBeltLength(teeth1*pitch,teeth2*pitch,d);
		return Math.round(cbl/pitch*10.0)/10.0;
	}
	
	/**
	 * Fills the two string resources with teeth counts, distance, belt length in pitches and
	 * getPitchDiameter.
	 */
	private void updateLabels() {
		pulleySizeView.setText(activity.getString(R.string.pulleysize, 
				String.valueOf(params.getTeeth1()), String.valueOf(params.getTeeth2())));
		beltLengthView.setText(activity.getString(R.string.beltlength,
				String.valueOf(params.getDistance()),
				String.valueOf(params.getBeltLength()),
				String.valueOf(params.getPitchDiameter())));
	}
	
	private void applyParams(BeltParams params) {
		double pitch = params.getPitch();
		double s = params.getScale();
		double pulley1Diameter = ((double)params.getTeeth1())*pitch;
		double pulley2Diameter = ((double)params.getTeeth2())*pitch;
		double distance = params.getDistance();
		double beltLength = params.getBeltLength()*pitch;
		// A zero distance means only the belt length is known, so the distance is solved from it.
		// Otherwise the belt length is derived from the distance.
		if (distance==0) {
			// Refine the distance iteratively until the computed belt matches the target
			double d = (beltLength-(pulley1Diameter+pulley2Diameter)/2.0)/2.0;
			// The first guess is half of what remains of the belt length after half of both
			// teeth-times-pitch values are taken away.
			double cbl = computeBeltLength(pulley1Diameter, pulley2Diameter, d);
			int tries = 0;
			// Each pass moves d by half the remaining error, for at most 10 passes, stopping once
			// within 0.001; the resulting d is stored rounded to 0.1 by setDistance.
			while (Math.abs(beltLength-cbl)>0.001 && tries<10) {
				d = d + (beltLength-cbl)/2.0;
				cbl = computeBeltLength(pulley1Diameter, pulley2Diameter, d);
				tries++;
			}
			params.setDistance(d);
			// Read back so the drawing uses the rounded distance.
			distance = params.getDistance();
		}
		else
			params.setBeltLength(computeBeltLength(pulley1Diameter, pulley2Diameter, distance)/pitch);
		
		// Draws with the stored scale, not a newly fitted one.
		boolean scaleApplied = beltView.updateCircles((float)(pulley1Diameter*s/2.0/Math.PI),
				(float)(pulley2Diameter*s/2.0/Math.PI), 
				(float)(distance*s), 
				(float)(pitch*s/(2.0*Math.PI)),
				(float)(s/10.0));

		// Accepted: saved, kept and labelled, then refitted if auto scale is on.
		if (scaleApplied) {
			params.save(activity);
			this.params = params;	
			updateLabels();
			if (params.isAutoScale())
				adjustScale();
		}
		else {
			// Rejected: on the first load the params are still kept so params is not null; later,
			// the params held before are saved back over the stored ones and a toast is shown.
			if (this.params==null)
				this.params = params;
			else {
				this.params.save(activity);
				Toast.makeText(activity, activity.getString(R.string.paramsnotapply), Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * Finds the views, registers the drag listener, then applies the stored params; the listener
	 * reads this.params, which applyParams sets.
	 */
	@Override
	public void createView() {
		activity.setContentView(R.layout.beltcalc);
		pulleySizeView = (TextView)activity.findViewById(R.id.pulleySize);
		beltLengthView = (TextView)activity.findViewById(R.id.beltLength);
		beltView = (BeltView)activity.findViewById(R.id.beltView);
		beltView.setViewChangedListener(new BeltView.ViewChangedListener() {
	
			@Override
			public void onViewChanged(float circle1, float circle2, float circle3) {
				double pitch = params.getPitch();
				double s = params.getScale();
				// Inverts the scaling in applyParams: teeth = round(2π·r / pitch / scale); e.g. r
				// 15.28 at pitch 3 and scale 1 gives 32.
				int teeth1 = (int)Math.round(2.0*Math.PI*circle1/pitch/s);
				int teeth2 = (int)Math.round(2.0*Math.PI*circle2/pitch/s);
				double distance = circle3/s;
				double beltLength = computeBeltLength(teeth1*pitch, teeth2*pitch, distance)/pitch;
				params.setTeeth1(teeth1);
				params.setTeeth2(teeth2);
				params.setDistance(distance);
				params.setBeltLength(beltLength);
				params.save(activity);
				updateLabels();
			}});

		applyParams(new BeltParams(activity));
		
		// Tapping the belt panel opens BeltParamsActivity; resume then picks up whatever it saved.
		activity.findViewById(R.id.beltPanel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, BeltParamsActivity.class);
				activity.startActivity(intent);
			}
		});
	}

	/**
	 * Only the params and about items start an activity, and about passes this calculator's id as
	 * EXTRA_CALCID; adjustscale refits in place, and other ids do nothing.
	 */
	@Override
	public void handleMenuItem(MenuItem item) {
		Intent intent = null;
		switch (item.getItemId()) {
			case R.id.beltparams: intent = new Intent(activity, BeltParamsActivity.class); break;
			case R.id.adjustscale: adjustScale(); break;
			case R.id.about: 
				intent = new Intent(activity,AboutActivity.class);
				intent.putExtra("EXTRA_CALCID", getCalcId());
				break;
		}	
		if (intent!=null)
			activity.startActivity(intent);		
	}
	
	@Override
	public void prepareOptionsMenu(Menu menu) {
		
	}
	
	@Override
	public void createOptionsMenu(Menu menu) {
		activity.getMenuInflater().inflate(R.menu.beltcalcmenu, menu);		
	}

	@Override
	public int getCalcId() {
		// Matches case 2 in MainActivity.createCalc and the navigation position of this
		// calculator.
		return 2;
	}

	@Override
	public void backPressed() {
		
	}

	@Override
	public void resume() {
		// A change saved by BeltParamsActivity makes the stored string differ from
		// params.toString(), which triggers a full reload.
		if (params==null || params.hasChanged(activity))
			applyParams(new BeltParams(activity));
	}

	@Override
	public void handleNewIntent(Intent intent) {
		
	}

}
