/*
 * Wraps the taxi REST calls used by the app. Each method builds a request object from its
 * arguments and passes it to the matching resource singleton. It waits for the HttpResponse and
 * then reports the outcome inside the app as a broadcast Intent. The Intent carries an action
 * constant, an int "data" status and sometimes "desc" text or serialized entities. The constructor
 * sets the shared host for every resource, so build an instance before any call. login and
 * register write the user profile into MyApplication.userEntity, and newOrder stores the order id
 * in MyApplication.newOrderEntity.
 */
package com.bratedex.business.stpttcall.biz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.generic.EnvironmentUtils;
import com.android.httpclient.utility.HttpResponse;
import com.tellelin.dal.restdataclient.data.stptt.taxi.Driver;
import com.tellelin.dal.restdataclient.data.stptt.taxi.DriverResp;
import com.tellelin.dal.restdataclient.data.stptt.taxi.DropOrder;
import com.tellelin.dal.restdataclient.data.stptt.taxi.DropOrderResp;
import com.tellelin.dal.restdataclient.data.stptt.taxi.Evaluate;
import com.tellelin.dal.restdataclient.data.stptt.taxi.EvaluateResp;
import com.tellelin.dal.restdataclient.data.stptt.taxi.Feedback;
import com.tellelin.dal.restdataclient.data.stptt.taxi.FeedbackResp;
import com.tellelin.dal.restdataclient.data.stptt.taxi.GetDriver;
import com.tellelin.dal.restdataclient.data.stptt.taxi.GetDriverResp;
import com.tellelin.dal.restdataclient.data.stptt.taxi.Login;
import com.tellelin.dal.restdataclient.data.stptt.taxi.LoginResp;
import com.tellelin.dal.restdataclient.data.stptt.taxi.NewOrder;
import com.tellelin.dal.restdataclient.data.stptt.taxi.NewOrderResp;
import com.tellelin.dal.restdataclient.data.stptt.taxi.OneDriver;
import com.tellelin.dal.restdataclient.data.stptt.taxi.OneDriverResp;
import com.tellelin.dal.restdataclient.data.stptt.taxi.Position;
import com.tellelin.dal.restdataclient.data.stptt.taxi.PositionResp;
import com.tellelin.dal.restdataclient.data.stptt.taxi.PositionTrack;
import com.tellelin.dal.restdataclient.data.stptt.taxi.PositionTrackResp;
import com.tellelin.dal.restdataclient.data.stptt.taxi.Register;
import com.tellelin.dal.restdataclient.data.stptt.taxi.RegisterResp;
import com.tellelin.dal.restdataclient.data.stptt.taxi.Status;
import com.tellelin.dal.restdataclient.data.stptt.taxi.StatusResp;
import com.tellelin.dal.restdataclient.data.stptt.taxi.Track;
import com.tellelin.dal.restdataclient.data.stptt.taxi.TrackResp;
import com.tellelin.dal.restdataclient.data.stptt.taxi.UpdatePwd;
import com.tellelin.dal.restdataclient.data.stptt.taxi.UpdatePwdResp;
import com.tellelin.dal.restdataclient.data.stptt.taxi.UpdateUser;
import com.tellelin.dal.restdataclient.data.stptt.taxi.UpdateUserResp;
import com.tellelin.dal.restdataclient.resource.stptt.BaseStPttResource;
import com.tellelin.dal.restdataclient.resource.stptt.taxi.DriverResource;
import com.tellelin.dal.restdataclient.resource.stptt.taxi.DropOrderResource;
import com.tellelin.dal.restdataclient.resource.stptt.taxi.EvaluateResource;
import com.tellelin.dal.restdataclient.resource.stptt.taxi.FeedbackResource;
import com.tellelin.dal.restdataclient.resource.stptt.taxi.GetDriverResource;
import com.tellelin.dal.restdataclient.resource.stptt.taxi.LoginResource;
import com.tellelin.dal.restdataclient.resource.stptt.taxi.NewOrderResource;
import com.tellelin.dal.restdataclient.resource.stptt.taxi.OneDriverResource;
import com.tellelin.dal.restdataclient.resource.stptt.taxi.PositionResource;
import com.tellelin.dal.restdataclient.resource.stptt.taxi.PositionTrackResource;
import com.tellelin.dal.restdataclient.resource.stptt.taxi.RegisterResource;
import com.tellelin.dal.restdataclient.resource.stptt.taxi.StatusResource;
import com.tellelin.dal.restdataclient.resource.stptt.taxi.TrackResource;
import com.tellelin.dal.restdataclient.resource.stptt.taxi.UpdatePwdResource;
import com.tellelin.dal.restdataclient.resource.stptt.taxi.UpdateUserResource;
import com.bratedex.business.stpttcall.entity.CarEntity;
import com.bratedex.business.stpttcall.entity.DriverEntity;
import com.bratedex.business.stpttcall.entity.GpsEntity;
import com.bratedex.business.stpttcall.utils.ChangeGps;
import com.bratedex.business.stpttcall.utils.Const;
import com.bratedex.business.stpttcall.view.MyApplication;

import java.util.ArrayList;
import java.util.List;

/*
 * 出租车接口代理
 */
public class TaxiBiz {

	/**
	 * Context handed to each resource singleton and used when setting the host.
	 */
	private Context mContext;

	public TaxiBiz(Context context) {
		mContext = context;
		// setHost is a static call on BaseStPttResource, so every new TaxiBiz resets the host for
		// all resources. The host comes from the "server_ip" application meta-data, and the port
		// is fixed at 9999.
		BaseStPttResource.setHost(mContext,
				EnvironmentUtils.getApplictaionMetaData("server_ip", mContext), 9999);
	}

	/**
	 * setPackage limits delivery to receivers inside this app's package. This reads
	 * MyApplication.instance rather than mContext, so the application instance must already be
	 * set.
	 */
	private void sendAppBroadcast(Intent intent) {
		intent.setPackage(MyApplication.instance.getPackageName());
		MyApplication.instance.sendBroadcast(intent);
	}

	/**
	 * Starts a new thread running testThread, which only writes a log line.
	 */
	public void run() {

		new Thread(new testThread()).start();

	}

	private class testThread implements Runnable {

		@Override
		public void run() {
			Log.d("bingo", "testThread run");

		}

	}

	/**
	 * Broadcasts ACTION_LOGIN with one of four "data" values. Code 0 gives STATUS_OK, another code
	 * gives STATUS_PASSWORD_ERROR with "desc", and a failed request gives STATUS_CONNECT_FAILURE.
	 * A null body leaves the initial -1.
	 */
	public void login(String account, String pwd) {
		int status = -1;
		Login login = new Login();
		login.setAccount(account);
		login.setpwd(pwd);
		HttpResponse<LoginResp> result = LoginResource.getSingleton(mContext)
				.login(login);
		Intent intent = new Intent(
				Const.ACTION_LOGIN);
		if (result.mIsSuccess) {
			if (result.mData != null) {
				// An exception here is printed and swallowed. The broadcast still goes out with
				// whatever status was set before the exception, which may still be -1.
				try {
					Log.d("succeed", String.format(
							"LoginResp result:%s,%s,%s,%s,%s", result.mData
									.getCode(), result.mData.getDesc(),
							result.mData.getName(), result.mData.getGender(),
							result.mData.getPhone()));
					if (result.mData.getCode() == 0) {
						status = Const.STATUS_OK;
						// On success the server's name, gender and phone replace the shared
						// profile, along with the account that was passed in.
						MyApplication.userEntity.setAccount(account);
						MyApplication.userEntity.setName(result.mData.getName());
						MyApplication.userEntity.setGender(result.mData
								.getGender());
						MyApplication.userEntity.setPhone(result.mData
								.getPhone());					
					} else {
						status = Const.STATUS_PASSWORD_ERROR;
						intent.putExtra("desc", result.mData.getDesc());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			Log.i("ceshi", "LoginResp 请求失败");
			status = Const.STATUS_CONNECT_FAILURE;
		}
		intent.putExtra("data", status);
		sendAppBroadcast(intent);
	}

	/**
	 * Broadcasts on ACTION_MAIN. A nonzero server code is reported as the literal 200 with the
	 * server's "desc", not as STATUS_PASSWORD_ERROR. A null body leaves -1.
	 */
	public void newOrder(String account, String dstaddr, double dstlg,
			double dstlt, String srcaddr, double srclg, double srclt, int type,
			String remark) {
		int status = -1;
		NewOrder newOrder = new NewOrder();
		newOrder.setAccount(account);
		newOrder.setDstAddr(dstaddr);
		newOrder.setDstLg(dstlg);
		newOrder.setDstLt(dstlt);
		newOrder.setSrcAddr(srcaddr);
		newOrder.setSrcLg(srclg);
		newOrder.setSrcLt(srclt);
		newOrder.setType(type);
		newOrder.setRemark(remark);
		HttpResponse<NewOrderResp> result = NewOrderResource
				.getSingleton(mContext).neworder(newOrder);
		Intent intent = new Intent(
				Const.ACTION_MAIN);
		if (result.mIsSuccess) {
			if (result.mData != null) {
				try {
					Log.d("succeed", String.format("NewOrderResp result:%s,%s,%s",
							result.mData.getCode(), result.mData.getDesc(),
							result.mData.getOrderId()));
					if (result.mData.getCode() == 0) {
						status = Const.STATUS_OK;
						Log.i("ceshi", "呼叫成功");
						// Keeps the server-assigned order id in shared state for later order
						// calls.
						MyApplication.newOrderEntity.setOrderId(result.mData.getOrderId());					
					} else {
						status = 200;
						intent.putExtra("desc", result.mData.getDesc());
						Log.i("ceshi", "呼叫不成功");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			Log.i("ceshi", "NewOrderResp 请求失败");
			status = Const.STATUS_CONNECT_FAILURE;
		}
		intent.putExtra("data", status);
		sendAppBroadcast(intent);
	}

	/**
	 * The account string is sent as name and phone too, with gender 0. A nonzero code is broadcast
	 * as STATUS_PASSWORD_ERROR with "desc" on ACTION_REGISTER.
	 */
	public void register(String account, String pwd) {
		int status = -1;
		Register register = new Register();
		register.setaccount(account);
		register.setGender(0);
		register.setName(account);
		register.setPhone(account);
		register.setpwd(pwd);
		HttpResponse<RegisterResp> result = RegisterResource
				.getSingleton(mContext).register(register);
		Intent intent = new Intent(
				Const.ACTION_REGISTER);
		if (result.mIsSuccess) {
			if (result.mData != null) {
				try {
					Log.d("succeed", String.format("RegisterResp result:%s,%s",
							result.mData.getCode(), result.mData.getDesc()));
					if (result.mData.getCode() == 0) {
						status = Const.STATUS_OK;
						// The response carries no profile, so the same values sent in the request
						// are copied into the shared user entity.
						MyApplication.userEntity.setAccount(account);
						MyApplication.userEntity.setName(account);
						MyApplication.userEntity.setGender(0);
						MyApplication.userEntity.setPhone(account);
					} else {
						status = Const.STATUS_PASSWORD_ERROR;
						intent.putExtra("desc", result.mData.getDesc());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			Log.i("ceshi", "RegisterResp 请求失败");
			status = Const.STATUS_CONNECT_FAILURE;
		}
		intent.putExtra("data", status);
		sendAppBroadcast(intent);
	}

	/**
	 * Unlike login, no try block guards the body, and the shared user entity is not updated even
	 * on success. A nonzero code broadcasts 200 and a null body broadcasts -1.
	 */
	public void updateUser(String account, int gender, String phone, String name) {
		int status = -1;
		UpdateUser updateUser = new UpdateUser();
		updateUser.setAccount(account);
		updateUser.setGender(gender);
		updateUser.setPhone(phone);
		updateUser.setName(name);
		HttpResponse<UpdateUserResp> result = UpdateUserResource.getSingleton(
				mContext).updateuser(updateUser);
		Intent intent = new Intent(
				Const.ACTION_USER);
		if (result.mIsSuccess) {
			if (result.mData != null) {
				Log.d("succeed", String.format("UpdateUserResp result:%s,%s",
						result.mData.getCode(), result.mData.getDesc()));
				if (result.mData.getCode() == 0) {
					status = Const.STATUS_OK;
				} else {
					status = 200;
				}
			}
		} else {
			Log.i("ceshi", "UpdateUserResp 请求失败");
			status = Const.STATUS_CONNECT_FAILURE;
		}
		intent.putExtra("data", status);
		sendAppBroadcast(intent);
	}

	/**
	 * Any nonzero server code is reported as STATUS_PASSWORD_ERROR. No "desc" is attached, so
	 * receivers get only the status.
	 */
	public void updatePwd(String account, String oldPwd, String newPwd) {
		int status = -1;
		UpdatePwd updatePwd = new UpdatePwd();
		updatePwd.setaccount(account);
		updatePwd.setoldPwd(oldPwd);
		updatePwd.setnewPwd(newPwd);
		HttpResponse<UpdatePwdResp> result = UpdatePwdResource.getSingleton(
				mContext).updatepwd(updatePwd);
		Intent intent = new Intent(
				Const.ACTION_PWD);
		if (result.mIsSuccess) {
			if (result.mData != null) {
				Log.d("succeed", String.format("UpdatePwdResp result:%s,%s",
						result.mData.getCode(), result.mData.getDesc()));
				if (result.mData.getCode() == 0) {
					status = Const.STATUS_OK;
				} else {
					status = Const.STATUS_PASSWORD_ERROR;
				}
			}
		} else {
			Log.i("ceshi", "UpdatePwdResp 请求失败");
			status = Const.STATUS_CONNECT_FAILURE;
		}
		intent.putExtra("data", status);
		sendAppBroadcast(intent);
	}

	/**
	 * Returns true while no driver has taken the order, when the body is null, or when the request
	 * fails. It returns false only after broadcasting the driver. For example, an empty driver
	 * name returns true with no broadcast, and a name such as "Li" builds a DriverEntity and
	 * broadcasts "data" 101.
	 */
	public boolean check(String account, String orderId) {
		Driver driver = new Driver();
		driver.setAccount(account);
		driver.setOrderNum(orderId);
		HttpResponse<DriverResp> result = DriverResource.getSingleton(mContext)
				.check(driver);
		if (result.mIsSuccess) {
			if (result.mData != null) {
				if (TextUtils.isEmpty(result.mData.getDriverName())) {
					Log.i("ceshi", orderId + "未接单");
					return true;
				} else {
					Log.d("succeed", String.format(
							"DriverResp result:%s,%s,%s,%s,%s,%s",
							result.mData.getDriverName(),
							result.mData.getDriverPhone(),
							result.mData.getDriverSex(),
							result.mData.getKabNum(), result.mData.getMsId(),
							result.mData.getOrderNum()));
					// Here the sixth DriverEntity argument is the order number. getDriver passes
					// the company in the same position.
					DriverEntity entity = new DriverEntity(
							result.mData.getDriverName(),
							result.mData.getDriverPhone(),
							result.mData.getDriverSex(),
							result.mData.getKabNum(), result.mData.getMsId(),
							result.mData.getOrderNum());
					Intent intent = new Intent(
							Const.ACTION_WAIT_ORDER);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("driver", entity);
					intent.putExtras(mBundle);
					intent.putExtra("data", 101);
					sendAppBroadcast(intent);
					return false;
				}
			}
		} else {
			Log.i("ceshi", "DriverResp 请求失败");
		}
		return true;
	}

	/**
	 * Like check, true means nothing was broadcast. Code 13 is tested first, so it wins even when
	 * a driver name is present. That case broadcasts STATUS_NOT_GET_DRIVER with the server's
	 * "desc" and returns false.
	 */
	public boolean getDriver(String account, String orderId) {
		GetDriver getDriver = new GetDriver();
		getDriver.setAccount(account);
		getDriver.setOrderNum(orderId);
		HttpResponse<GetDriverResp> result = GetDriverResource.getSingleton(
				mContext).check(getDriver);
		if (result.mIsSuccess) {
			if (result.mData != null) {
				Log.d("succeed", String.format(
						"DriverResp result:%s,%s,%s,%s,%s,%s,%s,%s,%s",
						result.mData.getCode(), result.mData.getDesc(),
						result.mData.getDriverName(),
						result.mData.getDriverPhone(),
						result.mData.getDriverSex(), result.mData.getKabNum(),
						result.mData.getMsId(), result.mData.getOrderNum(),
						result.mData.getCompany()));
				if (result.mData.getCode() == 13) {
					Intent intent = new Intent(
							Const.ACTION_WAIT_ORDER);
					intent.putExtra("data", Const.STATUS_NOT_GET_DRIVER);
					intent.putExtra("desc", result.mData.getDesc());
					sendAppBroadcast(intent);
					return false;
				} else if (TextUtils.isEmpty(result.mData.getDriverName())) {
					Log.i("ceshi", orderId + "未接单");
					return true;
				} else {
					// Builds the entity with the company name as the last argument, then
					// broadcasts it under "driver" with STATUS_GET_DRIVER.
					DriverEntity entity = new DriverEntity(
							result.mData.getDriverName(),
							result.mData.getDriverPhone(),
							result.mData.getDriverSex(),
							result.mData.getKabNum(), result.mData.getMsId(),
							result.mData.getCompany());
					Intent intent = new Intent(
							Const.ACTION_WAIT_ORDER);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("driver", entity);
					intent.putExtras(mBundle);
					intent.putExtra("data", Const.STATUS_GET_DRIVER);
					sendAppBroadcast(intent);
					return false;
				}
			}
		} else {
			Log.i("ceshi", "DriverResp 请求失败");
		}
		return true;
	}

	/**
	 * Nothing is broadcast when the request fails, the body is null, the cab name is empty, or an
	 * exception is thrown. Only a found driver produces an ACTION_DRIVER broadcast.
	 */
	public void checkOne(String account, String msId) {
		OneDriver oneDriver = new OneDriver();
		oneDriver.setAccount(account);
		oneDriver.setMsId(msId);
		HttpResponse<OneDriverResp> result = OneDriverResource.getSingleton(
				mContext).check(oneDriver);
		if (result.mIsSuccess) {
			if (result.mData != null) {
				try {
					Log.d("succeed", String.format(
							"OneDriverResp result:%s,%s,%s,%s,%s,%s,%s,%s",
							result.mData.getMsId(),
							result.mData.getKabName(), result.mData.getLg(),
							result.mData.getLt(), result.mData.getSpeed(),
							result.mData.getDirection(), result.mData
									.getIsCarry(), result.mData.getpTime()));
					Intent intent = new Intent(
							Const.ACTION_DRIVER);
					if (TextUtils.isEmpty(result.mData.getKabName())) {
						Log.i("ceshi", "查询不到司机信息");		
						
						
					} else {
						Bundle bundle = new Bundle();
						// The server position is converted with wgs84Tobd09 before use. The
						// latitude is passed first and the longitude second, the reverse of the
						// fields' order in the log line.
						GpsEntity gpsEntity = ChangeGps.wgs84Tobd09(result.mData.getLt(), result.mData.getLg());
						// CarEntity takes the converted longitude before the latitude, matching
						// GpsEntity's getters rather than the conversion call's argument order.
						CarEntity carEntity = new CarEntity(result.mData.getMsId(), 
								result.mData.getKabName(), gpsEntity.getLongitude(), 
								gpsEntity.getLatitude(), 
								result.mData.getSpeed(), 
								result.mData.getDirection(),
								result.mData.getIsCarry(), 
								result.mData.getpTime());
						bundle.putSerializable("car", carEntity);
						intent.putExtras(bundle);
						intent.putExtra("data", Const.STATUS_CHECK_DRIVER);
						sendAppBroadcast(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}		
			}
		} else {
			Log.i("ceshi", "OneDriverResp 请求失败");
		}
	}

	/**
	 * "data" is STATUS_GET_CAR on every broadcast from here, and "flag" tells receivers whether a
	 * "car" list is attached. A failed request sends nothing at all.
	 */
	public void position(String account, double lg, double lt) {
		boolean flag = false;
		Position position = new Position();
		position.setaccount(account);
		position.setlg(lg);
		position.setlt(lt);
		HttpResponse<List<PositionResp>> result = PositionResource.getSingleton(
				mContext).list(position);
		Intent intent = new Intent(
				Const.ACTION_MAIN);
		intent.putExtra("data", Const.STATUS_GET_CAR);
		if (result.mIsSuccess) {
			if (result.mData != null && result.mData.size() > 0) {
				ArrayList<CarEntity> carList = new ArrayList<CarEntity>();
				// Null entries and entries with an empty msId are skipped, and an exception drops
				// only its own entry. For example, three entries where one is null and one has an
				// empty msId yield a one-car list with flag true.
				for (PositionResp p : result.mData) {
					if (p != null) {
						try {
							if (TextUtils.isEmpty(p.getMsId())) {
								Log.i("ceshi", "该车辆没有车牌号");
								continue;
							}
							Log.d("succeed", String.format(
									"PositionResp result:%s,%s,%s,%s,%s,%s,%s,%s",
									p.getMsId(), p.getKabName(), p.getLg(),
									p.getLt(), p.getSpeed(),
									p.getDirection(), p.getIsCarry(),
									p.getpTime()));
							GpsEntity gpsEntity = ChangeGps.wgs84Tobd09(p.getLt(), p.getLg());
							carList.add(new CarEntity(p.getMsId(), p
									.getKabName(), gpsEntity.getLongitude(), gpsEntity.getLatitude(),
									p.getSpeed(), p.getDirection(), p
											.getIsCarry(), p.getpTime()));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				// If every entry was skipped, no "car" extra is added and flag stays false, the
				// same result as an empty reply.
				if(carList.size() > 0) {
					Bundle mBundle = new Bundle();
					// ArrayList is Serializable, so the whole list fits in the bundle as one
					// extra.
					mBundle.putSerializable("car", carList);
					intent.putExtras(mBundle);
					flag = true;
				}	
			} else {
				Log.i("ceshi", "附近没有车辆");
			}
			intent.putExtra("flag", flag);
			sendAppBroadcast(intent);
		} else {
			Log.i("ceshi", "PositionResp 请求失败");
		}
	}

	/**
	 * The result is only logged; no broadcast is sent, so callers learn nothing about whether the
	 * cancel succeeded.
	 */
	public void dropOrder(String account, String orderId, String remark) {
		DropOrder dropOrder = new DropOrder();
		dropOrder.setAccount(account);
		dropOrder.setOrderNum(orderId);
		dropOrder.setRemark(remark);
		HttpResponse<DropOrderResp> result = DropOrderResource.getSingleton(
				mContext).droporder(dropOrder);
		if (result.mIsSuccess) {
			if (result.mData != null) {
				Log.d("succeed", String.format("DropOrderResp result:%s,%s",
						result.mData.getCode(), result.mData.getDesc()));
				if (result.mData.getCode() == 0) {
					Log.i("ceshi", "取消成功");
				} else {
					Log.i("ceshi", "取消不成功");
				}
			}
		} else {
			Log.i("ceshi", "DropOrderResp 请求失败");
		}
	}

	/**
	 * The rating is sent as the evaluate value.
	 */
	public void evaluate(String account, String orderNum, int rating) {
		Evaluate evaluate = new Evaluate();
		evaluate.setAccount(account);
		evaluate.setOrderNum(orderNum);
		evaluate.setEvaluate(rating);
		HttpResponse<EvaluateResp> result = EvaluateResource.getSingleton(
				mContext).evaluate(evaluate);
		Intent intent = new Intent(
				Const.ACTION_DRIVER);
		// Starting at STATUS_EVALUATE_FAIL means a failed request, a null body and a nonzero code
		// all broadcast the same failure. Only code 0 changes it to success.
		int status = Const.STATUS_EVALUATE_FAIL;
		if (result.mIsSuccess) {
			if (result.mData != null) {
				Log.d("succeed", String.format("EvaluateResp result:%s,%s",
						result.mData.getCode(), result.mData.getDesc()));
				if (result.mData.getCode() == 0) {
					status = Const.STATUS_EVALUATE_SUCCESS;
				}
			}
		} else {
			Log.i("ceshi", "EvaluateResp 请求失败");
		}
		intent.putExtra("data", status);
		sendAppBroadcast(intent);
	}

	/**
	 * The mapping matches updateUser: code 0 gives STATUS_OK, another code gives 200, a null body
	 * gives -1, and a failed request gives STATUS_CONNECT_FAILURE, all on ACTION_FEEDBACK.
	 */
	public void feedback(String account, String content) {
		int status = -1;
		Feedback feedback = new Feedback();
		feedback.setAccount(account);
		feedback.setContent(content);
		HttpResponse<FeedbackResp> result = FeedbackResource.getSingleton(
				mContext).feedback(feedback);
		Intent intent = new Intent(
				Const.ACTION_FEEDBACK);
		if (result.mIsSuccess) {
			if (result.mData != null) {
				Log.d("succeed", String.format("FeedbackResource result:%s,%s",
						result.mData.getCode(), result.mData.getDesc()));
				if (result.mData.getCode() == 0) {
					status = Const.STATUS_OK;
				} else {
					status = 200;
				}
			}
		} else {
			Log.i("ceshi", "FeedbackResp 请求失败");
			status = Const.STATUS_CONNECT_FAILURE;
		}
		intent.putExtra("data", status);
		sendAppBroadcast(intent);
	}

	/**
	 * Sends the order, remark and node id, and only logs the reply; nothing is broadcast.
	 */
	public void track(String account, String orderId, String remark, int nodeId) {
		Track track = new Track();
		track.setAccount(account);
		track.setOrderNum(orderId);
		track.setRemark(remark);
		track.setNodeId(nodeId);
		HttpResponse<TrackResp> result = TrackResource.getSingleton(mContext)
				.track(track);
		if (result.mIsSuccess) {
			if (result.mData != null) {
				Log.d("succeed", String.format("TrackResp result:%s,%s",
						result.mData.getCode(), result.mData.getDesc()));
			}
		} else {
			Log.i("ceshi", "TrackResp 请求失败");
		}
	}

	/**
	 * Forwards the server's order number, status value and remark on ACTION_DRIVER with "data"
	 * STATUS_ORDER_STATUS. Nothing is sent when the request fails or the body is null.
	 */
	public void status(String account, String orderId) {
		Status status = new Status();
		status.setAccount(account);
		status.setOrderNum(orderId);
		HttpResponse<StatusResp> result = StatusResource.getSingleton(mContext)
				.status(status);
		if (result.mIsSuccess) {
			if (result.mData != null) {
				Log.d("succeed", String.format("StatusResp result:%s,%s,%s",
						result.mData.getOrderNum(), result.mData.getStatus(),
						result.mData.getRemark()));
				Intent intent = new Intent(
						Const.ACTION_DRIVER);
				intent.putExtra("data", Const.STATUS_ORDER_STATUS);
				intent.putExtra("orderId", result.mData.getOrderNum());
				// The server's order status value travels under the key "index".
				intent.putExtra("index", result.mData.getStatus());
				intent.putExtra("remark", result.mData.getRemark());
				sendAppBroadcast(intent);
				Log.i("ceshi", "status 104");
			}
		} else {
			Log.i("ceshi", "StatusResp 请求失败");
		}
	}

	/**
	 * The time string is forwarded as given, without parsing. As with track, the reply is only
	 * logged.
	 */
	public void positionTrack(String account, String orderId, double lg,
			double lt, String time) {
		PositionTrack positionTrack = new PositionTrack();
		positionTrack.setAccount(account);
		positionTrack.setOrderNum(orderId);
		positionTrack.setLg(lg);
		positionTrack.setLt(lt);
		positionTrack.setTime(time);
		HttpResponse<PositionTrackResp> result = PositionTrackResource
				.getSingleton(mContext).track(positionTrack);
		if (result.mIsSuccess) {
			if (result.mData != null) {
				Log.d("succeed", String.format(
						"PositionTrackResp result:%s,%s", result.mData
								.getCode(), result.mData.getDesc()));
			}
		} else {
			Log.i("ceshi", "PositionTrackResp 请求失败");
		}
	}

}
