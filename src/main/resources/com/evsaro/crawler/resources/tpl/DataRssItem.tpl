<item>
<title><![CDATA[${TITLE}]]></title>
<link><![CDATA[${LINK}]]></link>
<description><![CDATA[${DESCRIPTION}]]></description>
</item>
