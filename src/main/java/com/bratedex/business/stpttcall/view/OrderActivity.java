/*
 * Shows one order passed in under the "order" extra: route, time, order number and driver details
 * fill the text views. Status 0 shows the rating row, with stars set from the order's evaluate
 * score. Any other status hides the rating row and shows the cancel row with the order's
 * description. The phone icon dials the driver's number directly.
 */
package com.bratedex.business.stpttcall.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratedex.business.stpttcall.R;
import com.bratedex.business.stpttcall.entity.OrderEntity;

public class OrderActivity extends BaseActivity {

	private OrderEntity entity;

	private TextView tv_start, tv_end, tv_number, tv_time, tv_cancel;
	private TextView tv_name, tv_platenumber, tv_company, tv_tel;
	private ImageView iv_rating1, iv_rating2, iv_rating3, iv_rating4, iv_rating5;
	private RelativeLayout rl_cancel, rl_evaluate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);

		setViews();
	}

	private void setViews() {
		// Every view below is filled from this entity, so the screen needs the "order" extra to be
		// present.
		entity = (OrderEntity) getIntent().getSerializableExtra("order");

		rl_evaluate = (RelativeLayout) findViewById(R.id.rl_evaluate);
		rl_cancel = (RelativeLayout) findViewById(R.id.rl_cancel);

		tv_start = (TextView) findViewById(R.id.tv_start);
		tv_start.setText(entity.getStart());
		tv_end = (TextView) findViewById(R.id.tv_end);
		tv_end.setText(entity.getFinish());
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_time.setText(entity.getTime());
		tv_number = (TextView) findViewById(R.id.tv_number);
		tv_number.setText(entity.getOrderId());

		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_name.setText(entity.getName());
		tv_platenumber = (TextView) findViewById(R.id.tv_platenumber);
		tv_platenumber.setText(entity.getKabNumber());
		tv_company = (TextView) findViewById(R.id.tv_company);
		tv_company.setText(entity.getCompany());
		tv_tel = (TextView) findViewById(R.id.tv_tel);
		tv_tel.setText(entity.getPhone());

		tv_cancel = (TextView) findViewById(R.id.tv_cancel);

		// The rating views are bound only on this branch; for other statuses they stay unbound and
		// star is never called.
		if (entity.getStatus() == 0) {
			iv_rating1 = (ImageView) findViewById(R.id.iv_rating1);
			iv_rating2 = (ImageView) findViewById(R.id.iv_rating2);
			iv_rating3 = (ImageView) findViewById(R.id.iv_rating3);
			iv_rating4 = (ImageView) findViewById(R.id.iv_rating4);
			iv_rating5 = (ImageView) findViewById(R.id.iv_rating5);

			star(entity.getEvaluate());
		} else {
			rl_evaluate.setVisibility(View.GONE);
			rl_cancel.setVisibility(View.VISIBLE);
			tv_cancel.setText(entity.getDesc());
		}
	}
	
	
	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.imageView7:
			// ACTION_CALL places the call without a dialer confirmation step; on Android it needs
			// the CALL_PHONE permission.
			Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + entity.getPhone()));
        	startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 得星
	 */
	private void star(int i) {
		// Changes only the stars that differ from the layout's own images, so the final look
		// depends on what the layout preloads in the five views; a score outside 0 to 5 changes
		// nothing.
		switch (i) {
		case 0:
			iv_rating1.setImageResource(R.drawable.star_empty);
			iv_rating2.setImageResource(R.drawable.star_empty);
			iv_rating3.setImageResource(R.drawable.star_empty);
			break;
		case 1:
			iv_rating2.setImageResource(R.drawable.star_empty);
			iv_rating3.setImageResource(R.drawable.star_empty);
			break;
		case 2:
			iv_rating3.setImageResource(R.drawable.star_empty);
			break;
		case 3:
			break;
		case 4:
			iv_rating4.setImageResource(R.drawable.star);
			break;
		case 5:
			iv_rating4.setImageResource(R.drawable.star);
			iv_rating5.setImageResource(R.drawable.star);
			break;
		}
	}

}
