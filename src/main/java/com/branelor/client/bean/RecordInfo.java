package com.branelor.client.bean;

/**
 * Plain data holder with no validation. type and status start at 0 and version at "0". Every other
 * string stays null until it is set.
 */
public class RecordInfo {
	private long timestamp;// 时间
	// 数据类型
	private int type = 0;
	private String title;// 标题
	// 数据格式
	private int status = 0;
	private String key;// 关键字
	private String value;// 键值
	private String label;// 标签
	private String icon;// 图标
	private String desc;// 描述
	private String image;// 图片
	private String extra;// 扩展字段
	private String subtitle;// 副标题
	private String author;// 作者
	private String date;// 日期
	private String source;// 来源
	private String tag;// 标注
	private String link;// 链接
	/**
	 * Kept as a string, so callers compare versions as text unless they parse it.
	 */
	private String version = "0";// 版本号

	public long getTimestamp() {
		return timestamp;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	/**
	 * The user's id is kept in key (prefs "personId").
	 */
	public String getUserId() {
		return key;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getType() {
		return type;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getIcon() {
		return icon;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getStatus() {
		return status;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getDesc() {
		return desc;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getImage() {
		return image;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getExtra() {
		return extra;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getAuthor() {
		return author;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getDate() {
		return date;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getSource() {
		return source;
	}
	
	public void setVersion(String version) {
		this.version = version;
	}

	public String getTag() {
		return tag;
	}

	public String getLink() {
		return link;
	}
	
	public String getVersion() {
		return version;
	}
}
