/*
 * Pairs one subscription record, the nested DataBean, with message, nowtime and state strings. The
 * outer fields and the record are filled and read only through setters and getters, and nothing
 * here derives or checks a value.
 */
package com.veltavel.chinlab.bean;

public class SubBean {

	private DataBean data;
	private String message;
	private String nowtime;
	private String state;

	public DataBean getData() {
		return data;
	}

	public String getMessage() {
		return message;
	}

	public String getNowtime() {
		return nowtime;
	}

	public String getState() {
		return state;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setNowtime(String nowtime) {
		this.nowtime = nowtime;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * Subscription record: the ids, the name and the price are strings. Status, buy way, the three
	 * times and auto_subs are ints that read 0 when never set, so a stored 0 cannot be told apart
	 * from an absent value.
	 */
	public static class DataBean {

		private String sub_id;
		private String subsrib_name;
		private int subsribe_status;
		private int buy_way;
		/**
		 * real_price is a String, unlike the int fields around it, so any arithmetic on it needs
		 * parsing first.
		 */
		private String real_price;
		/**
		 * create_time, start_time and expire_time are ints, so no value above 2147483647 can be
		 * stored in them.
		 */
		private int create_time;
		private int start_time;
		private int expire_time;
		private int auto_subs;
		private String user_id;
		private String order_id;
		private String subsrib_id;

		public String getSub_id() {
			return sub_id;
		}

		public String getSubsrib_name() {
			return subsrib_name;
		}

		public int getSubsribe_status() {
			return subsribe_status;
		}

		public int getBuy_way() {
			return buy_way;
		}

		public String getReal_price() {
			return real_price;
		}

		public int getCreate_time() {
			return create_time;
		}

		public int getStart_time() {
			return start_time;
		}

		public int getExpire_time() {
			return expire_time;
		}

		public int getAuto_subs() {
			return auto_subs;
		}

		public String getUser_id() {
			return user_id;
		}

		public String getOrder_id() {
			return order_id;
		}

		public String getSubsrib_id() {
			return subsrib_id;
		}

		public void setSub_id(String sub_id) {
			this.sub_id = sub_id;
		}

		public void setSubsrib_name(String subsrib_name) {
			this.subsrib_name = subsrib_name;
		}

		public void setSubsribe_status(int subsribe_status) {
			this.subsribe_status = subsribe_status;
		}

		public void setBuy_way(int buy_way) {
			this.buy_way = buy_way;
		}

		public void setReal_price(String real_price) {
			this.real_price = real_price;
		}

		public void setCreate_time(int create_time) {
			this.create_time = create_time;
		}

		public void setStart_time(int start_time) {
			this.start_time = start_time;
		}

		public void setExpire_time(int expire_time) {
			this.expire_time = expire_time;
		}

		public void setAuto_subs(int auto_subs) {
			this.auto_subs = auto_subs;
		}

		public void setUser_id(String user_id) {
			this.user_id = user_id;
		}

		public void setOrder_id(String order_id) {
			this.order_id = order_id;
		}

		public void setSubsrib_id(String subsrib_id) {
			this.subsrib_id = subsrib_id;
		}
	}
}
